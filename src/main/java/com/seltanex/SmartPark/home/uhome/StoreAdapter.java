/*
 * Binds StoreDataRecord products into a list. Each row loads the product picture through Glide
 * with rounded corners. It shows the name and a price that is passed through ArithUtil.replaceStr
 * and given a "￥" prefix.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.StoreDataRecord;
import com.seltanex.SmartPark.util.ArithUtil;

/**
 * 商品列表适配器
 */
public class StoreAdapter extends BaseQuickAdapter<StoreDataRecord, BaseViewHolder> {
    private Context context;
    /**
     * Built once and shared by every row. RoundedCorners takes its radius in pixels, so 30 is not
     * scaled for screen density.
     */
    RequestOptions options =  new RequestOptions()
            .transform(new RoundedCorners((int)30));


    public StoreAdapter(int layoutResId,Context context) {
        super(layoutResId);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreDataRecord item) {
        ImageView iv= helper.getView(R.id.iv_store_products);
        Glide.with(context).load(item.getPic()).apply(options).into(iv);
        // The price is made into a string by concatenation with "" before ArithUtil.replaceStr
        // receives it.
        helper.setText(R.id.tv_info_products, item.getName()).setText(R.id.tv_price_products, "￥" + ArithUtil.replaceStr(item.getPrice()+""));
    }
}
