/*
 * Binds CheckQcodeBean parcels into rows with order number and logistics name, creation time and
 * receiver phone, and makes iv_out_goods a child click target. The constructor takes only a
 * layout, so the data is supplied afterwards.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CheckQcodeBean;

public class PostListAdapter extends BaseQuickAdapter<CheckQcodeBean, BaseViewHolder> {
    public PostListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckQcodeBean item) {
        // For example, order "A1" with logistics name "X" shows "订单号 :A1（X)".
        helper.setText(R.id.tv_orderSn, "订单号 :" + item.getOrderSn() + "（" + item.getLogticName() + ")");
        helper.setText(R.id.tv_in_time,item.getCreateTime()).setText(R.id.tv_in_name,item.getReceivePhone());
        helper.addOnClickListener(R.id.iv_out_goods);
    }
}
