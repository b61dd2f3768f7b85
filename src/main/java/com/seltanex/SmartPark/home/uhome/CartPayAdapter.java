/*
 * Binds checkout rows of two kinds taken from MallCartItemBean. Type 1 rows show a product with
 * its image, sku, count, price and an optional delivery row. Every other type shows only a shop
 * header with a title and picture. The flag set through setFlag can hide a shown delivery row
 * while keeping its space.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

public class CartPayAdapter extends BaseQuickAdapter<MallCartItemBean, BaseViewHolder> {

    /**
     * 0 by default; setFlag changes it for rows bound afterwards, and the host must refresh the
     * list for rows already on screen to change.
     */
    private int flag = 0;

    private Context context;

    public CartPayAdapter( int layout,Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MallCartItemBean item) {
        LinearLayout lin_products = holder.getView(R.id.lin_products);
        LinearLayout lin_mall = holder.getView(R.id.lin_mall);
        LinearLayout lin_ps= holder.getView(R.id.lin_ps);
        ImageView iv_products = holder.getView(R.id.iv_products);
        ImageView iv_mall = holder.getView(R.id.iv_mall);
        // Rows are recycled, so both branches set the visibility of every block they use, so that
        // nothing stays visible from a row of the other type.
        if (item.getType() == 1){
            lin_products.setVisibility(View.VISIBLE);
            lin_mall.setVisibility(View.GONE);
            // The count is shown after a "×" sign and the money after a "￥" sign, exactly as the
            // getters return them.
            holder.setText(R.id.tv_products_name,item.getProductsName())
            .setText(R.id.tv_products_type,item.getSkuStr())
            .setText(R.id.tv_products_count,"×" + item.getProductsCount())
            .setText(R.id.tv_products_money,"￥" + item.getMoney());
            Glide.with(context)
                    .load(item.getProductsImg())
                    .into(iv_products);
            // Freight info that is empty or null hides the whole delivery row.
            if (TextUtils.isEmpty(item.getFeightInfo())){
                lin_ps.setVisibility(View.GONE);
            }else {
                lin_ps.setVisibility(View.VISIBLE);
                // That one fixed label shows tv_by; any other freight text is written into tv_yf
                // instead.
                if ("包邮".equals(item.getFeightInfo())){
                    holder.getView(R.id.tv_yf).setVisibility(View.GONE);
                    holder.getView(R.id.tv_by).setVisibility(View.VISIBLE);
                }
                else {
                    holder.getView(R.id.tv_by).setVisibility(View.GONE);
                    holder.getView(R.id.tv_yf).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_yf,item.getFeightInfo());
                }
            }
        }else {
            // Shop header rows never show the delivery row.
            lin_products.setVisibility(View.GONE);
            lin_ps.setVisibility(View.GONE);
            lin_mall.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_mall_title,item.getTitle());
            Glide.with(context)
                    .load(item.getMallPic())
                    .into(iv_mall);
        }
        // Flag 0 keeps the lin_ps visibility set above; any other value hides a shown row and keeps
        // its space.
        if (flag != 0 && lin_ps.getVisibility() == View.VISIBLE){
            holder.getView(R.id.lin_ps).setVisibility(View.INVISIBLE);
        }


    }

    public int getFlag() {
        return flag;
    }

    /**
     * Affects only lin_ps, and only for rows whose delivery row convert has made visible.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }
}
