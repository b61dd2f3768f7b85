/*
 * Shows each added car's plate number in a row and exposes that row's delete button as a child
 * click for the hosting screen to handle.
 */
package com.seltanex.SmartPark.home.parking;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.HasAddCarItem;

public class ParkingAddCarAdapter extends BaseQuickAdapter<HasAddCarItem, BaseViewHolder> {

    public ParkingAddCarAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HasAddCarItem item) {

        helper.setText(R.id.tvAddCarItem, item.getPlateNo());

        // The library's child-click registration routes taps on superBtnDelete to the adapter's
        // item-child-click listener, which receives the row position.
        helper.addOnClickListener(R.id.superBtnDelete);
    }
}
