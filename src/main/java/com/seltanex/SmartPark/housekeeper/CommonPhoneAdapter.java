/*
 * Binds CommonPhoneItem rows that show a name and a phone number.
 */
package com.seltanex.SmartPark.housekeeper;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CommonPhoneItem;

import java.util.List;

public class CommonPhoneAdapter extends BaseQuickAdapter<CommonPhoneItem, BaseViewHolder> {

    public CommonPhoneAdapter(int layoutResId, @Nullable List<CommonPhoneItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonPhoneItem item) {
        helper.setText(R.id.tvTitlePropertyAddress, item.getName());
        helper.setText(R.id.tvPhonePropertyPhone, item.getPhone());
        // Only the call icon reports clicks, through the item-child click listener. No number is
        // dialled in this adapter.
        helper.addOnClickListener(R.id.ivCallPhone);
    }
}
