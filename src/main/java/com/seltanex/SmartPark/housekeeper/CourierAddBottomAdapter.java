/*
 * Binds ShiplistItemBean rows, each with a logo loaded by Glide and the shipper name.
 */
package com.seltanex.SmartPark.housekeeper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ShiplistItemBean;

/*
全部合作快递适配器
*/
public class CourierAddBottomAdapter extends BaseQuickAdapter<ShiplistItemBean, BaseViewHolder> {

    private Context mContex;

    public CourierAddBottomAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContex = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiplistItemBean item) {

        ImageView imageView = helper.getView(R.id.iv_ship);
        // Glide cancels the previous request on this reused view first, so a quickly rebound row
        // does not end with an older logo.
        Glide.with(mContext).load(item.getIco()).into(imageView);
        helper.setText(R.id.tv_ship, item.getShipperName());
    }
}
