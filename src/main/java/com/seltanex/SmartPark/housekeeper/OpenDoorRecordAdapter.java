/*
 * Binds OpenDoorRecordItem entries into rows that show when each door was opened and the name of
 * the door phone used.
 */
package com.seltanex.SmartPark.housekeeper;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OpenDoorRecordItem;

import java.util.List;

/**
 * 开门记录adapter
 */
public class OpenDoorRecordAdapter extends BaseQuickAdapter<OpenDoorRecordItem, BaseViewHolder> {
    public OpenDoorRecordAdapter(int layoutResId, @Nullable List<OpenDoorRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenDoorRecordItem item) {
        helper.setText(R.id.tvOpenDoorTime, item.getCreateTime());
        // This reads through the nested door-phone object, so a record whose
        // getDoorPhoneVoWithQuarterInfo returns null throws here instead of showing a blank.
        helper.setText(R.id.tvOpenDoorWay, item.getDoorPhoneVoWithQuarterInfo().getDoorphoneName());
    }
}
