/*
 * Copies a completed-charging item's number, date, device and status into the row's text views
 * without any formatting. It registers the row button as a child click, so the hosting screen
 * handles it through the adapter's child-click listener with the row position.
 */
package com.seltanex.SmartPark.home.charge;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ChargingCompletedItem;

import java.util.List;

public class ChargingCompletedFragmentAdapter extends BaseQuickAdapter<ChargingCompletedItem, BaseViewHolder> {
    public ChargingCompletedFragmentAdapter(int layoutResId, @Nullable List<ChargingCompletedItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargingCompletedItem item) {
        helper.setText(R.id.tvNumChargingCompletedFr,item.getNum())
                .setText(R.id.tvDateChargingCompletedFr,item.getChargingDate())
                .setText(R.id.tvDeviceChargingCompletedFr,item.getChargingDevice())
                .setText(R.id.tvStatusChargingCompletedFr,item.getChargingStatus())
                .addOnClickListener(R.id.btnChargingCompletedFr);
    }
}
