/*
 * Shows each room as one button label, with the quarters, build, unit and room number joined by
 * single spaces into the SuperButton's text.
 */
package com.seltanex.SmartPark.mine.house;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.MyRoom;

import java.util.List;

public class MyHouseAdapter extends BaseQuickAdapter<MyRoom, BaseViewHolder> {
    public MyHouseAdapter(int layoutResId, @Nullable List<MyRoom> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRoom item) {
        SuperButton sb = helper.getView(R.id.sbHouseItem);
        // For example, the values A, 3, 2 and 101 give the label "A 3 2 101"; any null part
        // appears as the word null through string concatenation.
        sb.setText(item.getQuarters_name()+" "+item.getBuilds_name()+" "+item.getUnit_name()+" "+item.getRoom_num());
    }
}
