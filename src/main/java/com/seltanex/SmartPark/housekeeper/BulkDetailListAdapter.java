/*
 * Binds ShipperOrderDetailItem rows with a creation time, a masked recipient phone, the order
 * number and a storage state.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ShipperOrderDetailItem;

public class BulkDetailListAdapter extends BaseQuickAdapter<ShipperOrderDetailItem, BaseViewHolder> {


    public BulkDetailListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    //运单列表
    protected void convert(BaseViewHolder helper, ShipperOrderDetailItem item) {

        // Any run of eleven digits is masked in the middle, so 12345678901 becomes 123****8901; a
        // phone with no such run is shown unchanged.
        helper.setText(R.id.tv_time_item, item.getCreateTime())
                .setText(R.id.tv_user_item, "收件人:" + item.getReciverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
                .setText(R.id.tv_orderid_item, "订单号:" + item.getOrderId());
        // State 0 shows 待入库 (awaiting storage), and every other value shows 已入库 (stored).
        if (item.getState() == 0) {
            helper.setText(R.id.tv_state_item, "待入库");
        } else {
            helper.setText(R.id.tv_state_item, "已入库");
        }
    }
}
