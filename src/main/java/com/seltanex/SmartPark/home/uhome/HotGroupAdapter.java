/*
 * Shows hot group-buy deals as rows with a rounded picture, name, count sold, promotion price and
 * team size.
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
import com.seltanex.SmartPark.bean.HotGroupBeanRecord;
import com.seltanex.SmartPark.util.ArithUtil;

public class HotGroupAdapter extends BaseQuickAdapter<HotGroupBeanRecord, BaseViewHolder> {

    private Context context;
    private RequestOptions options;

    public HotGroupAdapter( int layout,Context context) {
        super(layout);
        this.context = context;
        // One RequestOptions with a 15-pixel corner-rounding transform is built once and applied
        // to every picture load.
        options = new RequestOptions()
                .transform(new RoundedCorners(15));
    }

    @Override
    protected void convert(BaseViewHolder holder, HotGroupBeanRecord item) {
        ImageView iv_group = holder.getView(R.id.iv_group);
        Glide.with(context)
                .load(item.getPic())
                .apply(options)
                .into(iv_group);
        holder.setText(R.id.tv_title,item.getName())
        .setText(R.id.tv_yp,"已拼" + item.getPromotionCountAl() + "件")
        .setText(R.id.tv_price_item,"￥" + ArithUtil.replaceStr(item.getPromotionPrice()+"") )
        .setText(R.id.tv_group_item,item.getTeamnum() + "人团");
    }
}
