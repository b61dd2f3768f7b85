/*
 * Binds each credit change entry: an icon picked by detail type, then the message, the business
 * number prefixed with 订单: (order:), the creation time and the points value.
 */
package com.seltanex.SmartPark.mine.integral;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CreditChangeInfoList;

public class IntegralDetailAdapter extends BaseQuickAdapter<CreditChangeInfoList, BaseViewHolder> {

    public IntegralDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreditChangeInfoList item) {
        // Only detail type "1" shows the reduce icon; any other value, including null, shows the
        // add icon. Putting the constant first keeps a null type from throwing.
        if ("1".equals(item.getDetailType())) {
            helper.setImageResource(R.id.iv_type_integral, R.drawable.icon_reduce_integral);
        } else {
            helper.setImageResource(R.id.iv_type_integral, R.drawable.icon_add_integral);
        }
        helper.setText(R.id.tv_msg, item.getMsg())
                .setText(R.id.tv_order_id, "订单: " + item.getBizNo())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_integral, item.getFen());
    }
}
