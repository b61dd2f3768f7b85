/*
 * Binds each AddressData to an address row showing name, phone and a one-line address. It
 * registers the row's update area for item-child clicks.
 */
package com.seltanex.SmartPark.home.uhome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.AddressData;

/***************************************************************************************
 * @功能描述: 设置地址适配器
 **************************************************************************************/
public class ManageAdressAdapter extends BaseQuickAdapter<AddressData, BaseViewHolder> {

    public ManageAdressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressData item) {
        helper.setText(R.id.tv_item_name,item.getName()).setText(R.id.tv_item_phone,item.getPhoneNumber());
        // Province, city, region and detail are joined with no separators, so any spacing between
        // them must already be in the fields.
        helper.setText(R.id.tv_item_address,item.getProvince()+item.getCity()+item.getRegion()+item.getDetailAddress());
        helper.addOnClickListener(R.id.lin_update);

    }
}
