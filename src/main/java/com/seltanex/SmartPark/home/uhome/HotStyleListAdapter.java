/*
 * Shows recommended products as rows with a picture loaded by Glide from a URL, the product name
 * and a price formatted through ArithUtil.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.RecommendProductListData;
import com.seltanex.SmartPark.util.ArithUtil;

public class HotStyleListAdapter extends BaseQuickAdapter<RecommendProductListData, BaseViewHolder> {

    private Context context;

    public HotStyleListAdapter( int layout,Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendProductListData item) {
        // The picture view's id is iv_group, the same id that HotGroupAdapter uses for its own
        // layout.
        ImageView iv_hot_recommend = holder.getView(R.id.iv_group);
        Glide.with(context)
                .load(item.getPic())
                .into(iv_hot_recommend);

        // The price passes through ArithUtil.replaceStr before the "￥" sign is put in front of it.
        holder.setText(R.id.tv_info_products,item.getName())
                .setText(R.id.tv_price_products,"￥" + ArithUtil.replaceStr(item.getPrice()));
    }
}
