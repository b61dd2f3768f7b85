/*
 * Binds a list of plain strings into rows, writing each string into the tv_car_no text view of the
 * layout given to the constructor.
 */
package com.seltanex.SmartPark.home.parking;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

public class BottomListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    Context context;

    public BottomListAdapter(int layout,Context context){
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        // The whole item string is shown unchanged, so callers must pass already formatted text.
        holder.setText(R.id.tv_car_no,item);
    }




}
