/*
 * Shows each OpenDoorRemotelyItem as a row that holds only its name. The adapter keeps no state
 * and registers no child views for clicks.
 */
package com.seltanex.SmartPark.home.visitormanagment;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OpenDoorRemotelyItem;

import java.util.List;

public class OpenDoorRemotelyDialogAdapter extends BaseQuickAdapter<OpenDoorRemotelyItem, BaseViewHolder> {

    public OpenDoorRemotelyDialogAdapter(int layoutResId, @Nullable List<OpenDoorRemotelyItem> data) {
        super(layoutResId, data);
    }

    /**
     * Only the name text is set; no other view in the row is touched.
     */
    @Override
    protected void convert(BaseViewHolder helper, OpenDoorRemotelyItem item) {
        helper.setText(R.id.tvOpenDoorRemotelyName, item.getName());
    }
}
