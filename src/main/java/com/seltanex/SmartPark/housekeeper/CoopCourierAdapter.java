/*
 * Binds DeliversbystageItem rows: courier name, shipper, a shortened phone and the price per
 * order. Three child views are registered for clicks.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.DeliversbystageItem;

/*
我要寄件 合作快递员列表适配器
*/
public class CoopCourierAdapter extends BaseQuickAdapter<DeliversbystageItem, BaseViewHolder> {

    public CoopCourierAdapter(int layoutResId) {

        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliversbystageItem item) {

        // The phone needs at least seven characters, so 12345678901 shows as 1234567****.
        helper.setText(R.id.tv_name_courier, item.getDeliverName())
                .setText(R.id.tv_com, item.getShipperName())
                .setText(R.id.tv_phone_courier, item.getDeliverPhone().substring(0,7) + "****")
                .setText(R.id.tv_price_courier, "价格: " + item.getPrice() + "/单");
        // The store, contact and price views all report through one item-child click listener,
        // which tells them apart by view id.
        helper.addOnClickListener(R.id.tv_store_courier)
                .addOnClickListener(R.id.tv_contact_courier)
                .addOnClickListener(R.id.tv_price_courier);
    }
}
