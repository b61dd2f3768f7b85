/*
 * Lists pickup points, writing each one's name and address into two text views per row.
 */
package com.seltanex.SmartPark.home.uhome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.LiftAddressData;

public class LiftAddressAdapter extends BaseQuickAdapter<LiftAddressData, BaseViewHolder> {

    public LiftAddressAdapter( int layout) {
        super(layout);

    }
    @Override
    protected void convert(BaseViewHolder holder, LiftAddressData item) {
        // The name and address are written as the getters return them.
        holder.setText(R.id.tv_name,item.getBesName());
        holder.setText(R.id.tv_adressInfo,item.getAddress());
    }
}
