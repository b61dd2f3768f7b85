/*
 * Shows each saved contact's recipient name and phone number in a list row.
 */
package com.seltanex.SmartPark.home.uhome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ContactData;

public class ContactListAdapter extends BaseQuickAdapter<ContactData, BaseViewHolder> {

    public ContactListAdapter( int layout) {
        super(layout);

    }

    @Override
    protected void convert(BaseViewHolder holder, ContactData item) {
        // Both values are written as the getters return them, with no formatting or empty-value
        // handling here.
        holder.setText(R.id.tv_name,item.getReceiveMan())
                .setText(R.id.tv_phone,item.getReceivePhone());

    }
}
