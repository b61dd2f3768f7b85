/*
 * Binds CourierItemBean rows with the courier name, the shipper in full-width brackets, the phone,
 * and a cooperation status.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CourierItemBean;

/*
代收件列表适配器
*/
public class CourierListAdapter extends BaseQuickAdapter<CourierItemBean, BaseViewHolder> {


    public CourierListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourierItemBean item) {

        helper.setText(R.id.tv_name, item.getDname())
                .setText(R.id.tv_com, "（" + item.getDshipperName() + "）")
                .setText(R.id.tv_phone, item.getDphone());
        // hasRela "0" shows 未合作 (not cooperating). Any other value, null included, shows the
        // per-order price after ￥.
        if ("0".equals(item.getHasRela())) {
            helper.setText(R.id.tv_state, "未合作");
        } else {
            helper.setText(R.id.tv_state, "每单: ￥" + item.getPrice());
        }
    }
}
