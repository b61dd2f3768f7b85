/*
 * Binds LogsticRecordItem rows: drop-off time, courier name with shipper, item count, a shortened
 * courier phone, the amount paid and a payment-state label. Clicks on that label reach the
 * item-child click listener.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.LogsticRecordItem;

/*
代签收订单适配器
*/
public class BulkRecordAdapter extends BaseQuickAdapter<LogsticRecordItem, BaseViewHolder> {

    public BulkRecordAdapter(int layoutResId) {

        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogsticRecordItem item) {

        // The courier phone needs at least seven characters. substring keeps the first seven and
        // adds four asterisks, so 12345678901 shows as 1234567****.
        helper.setText(R.id.tv_time_bulk, "投件时间: " + item.getCreateTime())
                .setText(R.id.tv_name_courier, item.getDName() + "(" + item.getDShipperName() + ")")
                .setText(R.id.tv_count_bulk, "收件数: " + item.getQunatity() + "件")
                .setText(R.id.tv_phone_courier, item.getDPhone().substring(0, 7) + "****")
                .setText(R.id.tv_money_bulk, "￥" + item.getPayAmount());
        // Because the constant is compared first, a null state does not throw; it falls into the
        // else branch. "0" reads 继续支付 (continue paying) and anything else reads 已支付 (paid).
        if ("0".equals(item.getState())) {
            helper.setText(R.id.tv_state_bulk, "继续支付");
        } else {
            helper.setText(R.id.tv_state_bulk, "已支付");
        }
        helper.addOnClickListener(R.id.tv_state_bulk);
    }
}
