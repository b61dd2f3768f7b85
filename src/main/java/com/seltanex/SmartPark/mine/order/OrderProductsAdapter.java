/*
 * Binds each product of an order into a nested row: the quantity with a × prefix, the price as
 * text and the product name, with the product picture loaded by Glide through the stored context.
 */
package com.seltanex.SmartPark.mine.order;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OrderItem;

public class OrderProductsAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {
    private Context mContext;

    public OrderProductsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        // For example, a quantity of 2 and a price of 9.9 display "×2" and "9.9"; concatenating an
        // empty string turns the price into text.
        helper.setText(R.id.tv_count_item, "×" + item.getProductQuantity())
                .setText(R.id.tv_money_item, item.getProductPrice() + "")
                .setText(R.id.tv_str_products, item.getProductName());
        ImageView iv = helper.getView(R.id.iv_product);
        Glide.with(mContext).load(item.getProductPic()).into(iv);
    }
}
