/*
 * Binds cart rows of two kinds that share one layout. A MallCartItemBean of type 1 shows the
 * product block and hides the shop block, and any other type does the reverse. Product rows load
 * an image with Glide, show name, count, spec text and a "￥"-prefixed price, and register add,
 * subtract and select clicks. Shop rows show a title and register a select click. All these clicks
 * reach the adapter's item-child click listener.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

/**
 * 购物车页面的adapter
 */
public class MallCartAdapter extends BaseQuickAdapter<MallCartItemBean, BaseViewHolder> {
    /**
     * Used as the Glide request scope when loading product images in convert.
     */
    private Context context;

    public MallCartAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, MallCartItemBean item) {
        LinearLayout linProducts = helper.getView(R.id.lin_products);
        LinearLayout linMall = helper.getView(R.id.lin_mall);
        ImageView iv = helper.getView(R.id.iv_products_info);
        // Rows are recycled, so each branch sets the visibility of both blocks. Otherwise a reused
        // row could still show the block of its previous item.
        if (item.getType() == 1) {
            linProducts.setVisibility(View.VISIBLE);
            linMall.setVisibility(View.GONE);
            helper.setText(R.id.tv_products_name, item.getProductsName())
                    .setText(R.id.tv_products_count, item.getProductsCount())
                    .setText(R.id.tv_guige, item.getSkuStr())
                    .setText(R.id.tv_products_money, "￥" + item.getMoney());
            Glide.with(context).load(item.getProductsImg()).into(iv);
            // A product row gets icon_cart_selected only when isSelect is exactly "0". Any other
            // value, null included, gets select_address.
            if ("0".equals(item.getIsSelect())) {
                helper.setImageResource(R.id.iv_products_select, R.drawable.icon_cart_selected);
            } else {
                helper.setImageResource(R.id.iv_products_select, R.drawable.select_address);
            }
            // The click listener tells add, subtract and select apart by these view ids.
            helper.addOnClickListener(R.id.iv_Add)
                    .addOnClickListener(R.id.iv_Sub)
                    .addOnClickListener(R.id.lin_products_select);
        } else {
            linProducts.setVisibility(View.GONE);
            linMall.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_mall_title, item.getTitle());
            // Shop rows check a different value: only the string "true" shows icon_cart_selected.
            if ("true".equals(item.getIsSelect())) {
                helper.setImageResource(R.id.iv_mall_select, R.drawable.icon_cart_selected);
            } else {
                helper.setImageResource(R.id.iv_mall_select, R.drawable.select_address);
            }
            helper.addOnClickListener(R.id.lin_mall_select);
        }

    }
}
