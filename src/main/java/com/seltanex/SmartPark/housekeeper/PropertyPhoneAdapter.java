/*
 * Binds WuYePhoneItem entries into rows pairing a name with a phone number, both shown as stored.
 * No child click targets are registered, so any reaction to taps comes from the host's item click
 * listener if one is set.
 */
package com.seltanex.SmartPark.housekeeper;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.WuYePhoneItem;

import java.util.List;

public class PropertyPhoneAdapter extends BaseQuickAdapter<WuYePhoneItem, BaseViewHolder> {
    public PropertyPhoneAdapter(int layoutResId, @Nullable List<WuYePhoneItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WuYePhoneItem item) {
        helper.setText(R.id.tvTitlePropertyAddress,item.getName());
        helper.setText(R.id.tvPhonePropertyPhone,item.getPhone());
    }
}
