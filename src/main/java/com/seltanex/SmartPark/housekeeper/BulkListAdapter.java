/*
 * Binds BulkStorageItem orders into rows. Each row gets the shipper's logo loaded by Glide, the
 * shipper name, the tracking code and the recipient phone, which is not masked.
 */
package com.seltanex.SmartPark.housekeeper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

/*
大宗存件 订单列表适配器
*/
public class BulkListAdapter extends BaseQuickAdapter<BulkStorageItem, BaseViewHolder> {

    /**
     * Context supplied at construction; the Glide request for each logo is tied to it.
     */
    private Context mContext;

    public BulkListAdapter(int layoutResId, Context context) {

        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BulkStorageItem item) {

        ImageView imageView = helper.getView(R.id.iv_ship);
        // Glide cancels any earlier load on this reused ImageView before it starts the new one.
        Glide.with(mContext).load(item.getShipperIco()).into(imageView);
        helper.setText(R.id.tv_shipname, item.getShipperName());
        helper.setText(R.id.tv_item_order, item.getLogisticCode());
        helper.setText(R.id.tv_item_phone, item.getReciverPhone());
    }
}
