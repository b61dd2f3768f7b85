/*
 * Binds each monitoring item into a row: the same rounded drawable for every item, the device name
 * as the position, the item code, and two status labels chosen from the online flag.
 */
package com.seltanex.SmartPark.housekeeper.monitor;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.MonitoringItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class OrchardMonitoringAdapter extends BaseQuickAdapter<MonitoringItem, BaseViewHolder> {
    public OrchardMonitoringAdapter(int layoutResId, @Nullable List<MonitoringItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MonitoringItem item) {
        ImageView iv = helper.getView(R.id.ivMonitoringItem);
        // The image does not depend on the item; the 26 pt value is converted to pixels before the
        // rounding call.
        ImageUtil.setRoundImage(R.drawable.gy,iv, AutoSizeUtils.pt2px(iv.getContext(),26));

        TextView tvPosition = helper.getView(R.id.tvPositionMonitoringItem);
        TextView tvStatus = helper.getView(R.id.tvStatusMonitoringItem);
        TextView tvCode = helper.getView(R.id.tvNameMonitoringItem);
        TextView tvState = helper.getView(R.id.tvStateMonitoringItem);

        tvPosition.setText(item.getDeviceName());
        // isOnline() returns an int, and only 1 counts as online, showing 在线 (online) and 監控中
        // (monitoring). Zero or any other value shows 不在线 (offline) in both labels.
        if (item.isOnline() == 1){
            tvStatus.setText("在线");
            tvState.setText("监控中");
        }else {
            tvStatus.setText("不在线");
            tvState.setText("不在线");
        }
        tvCode.setText(item.getCode());
    }
}
