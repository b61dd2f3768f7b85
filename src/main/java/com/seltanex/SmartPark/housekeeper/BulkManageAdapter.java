/*
 * Binds BulkManageRecord rows with the shipper name, creation time, a masked recipient phone and
 * the tracking code. No clicks are registered.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.BulkManageRecord;

/**
 * 大宗存件 信息管理--列表
 */
public class BulkManageAdapter extends BaseQuickAdapter<BulkManageRecord, BaseViewHolder> {

    public BulkManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BulkManageRecord item) {
        // The middle four of eleven consecutive digits become asterisks, so 12345678901 shows as
        // 123****8901.
        helper.setText(R.id.tv_com_item, item.getShipperName())
                .setText(R.id.tv_time_item, item.getCreateTime())
                .setText(R.id.tv_user_item, "收件人:" + item.getReciverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                .setText(R.id.tv_order_item, "快递号:" + item.getLogisticCode());
    }
}
