/*
 * Binds each in/out record into a list row: the name, device name and show time go into three text
 * views, and the record's photo URL is handed to ImageUtil for the row's image view.
 */
package com.seltanex.SmartPark.housekeeper.inoutrecord;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.InOutRecordItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class InOutAdapter extends BaseQuickAdapter<InOutRecordItem, BaseViewHolder> {
    public InOutAdapter(int layoutResId, @Nullable List<InOutRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutRecordItem item) {
        // The layout passed in as layoutResId must contain all four view ids used here.
        helper.setText(R.id.tvNameCarPairItem, item.getName())
                .setText(R.id.tvAddressCarPairItem, item.getDeviceName())
                .setText(R.id.tvDistanceCarPairItem, item.getShowTime());
        ImageUtil.setImage(item.getPhotoUrl(), helper.getView(R.id.ivCarPairItem));
    }
}
