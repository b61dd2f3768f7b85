/*
 * Draws a vertical logistics timeline from Tracelist entries, each row showing a station
 * description and its time. The connector lines above and below each node are hidden at the ends
 * of the list, so the line starts at the first entry and stops at the last.
 */
package com.seltanex.SmartPark.housekeeper;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.Tracelist;

public class ThridLogisAdapter extends BaseQuickAdapter<Tracelist, BaseViewHolder> {
    private Context mContext;

    public ThridLogisAdapter(int layoutResId, Context mContext) {
        super(layoutResId);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, Tracelist tracelist) {

        // The first row hides its top line. A one-item list also takes this branch, so its bottom
        // line stays visible.
        if ((holder.getPosition() == 0)) {
            holder.getView(R.id.lin_top).setVisibility(View.INVISIBLE);
            holder.getView(R.id.lin_bottom).setVisibility(View.VISIBLE);
        } else if (holder.getPosition() == (getData().size() - 1)) {
            holder.getView(R.id.lin_bottom).setVisibility(View.INVISIBLE);
            holder.getView(R.id.lin_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.lin_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.lin_top).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_des, tracelist.getAcceptStation())
                .setText(R.id.tv_time, tracelist.getAcceptTime());
    }
}
