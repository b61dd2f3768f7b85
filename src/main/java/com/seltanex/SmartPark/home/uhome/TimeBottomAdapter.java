/*
 * Lists BottomTime slots, each with a start and end time, and marks one row as chosen. The chosen
 * index lives in selectPosition. convert paints that row's texts red and shows its check image,
 * and paints every other row grey with the image hidden.
 */
package com.seltanex.SmartPark.home.uhome;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.BottomTime;

/**
 * 时间段选择适配器
 */
public class TimeBottomAdapter extends BaseQuickAdapter<BottomTime, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as chosen until a caller sets another index.
     */
    private int selectPosition = 0;

    public TimeBottomAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomTime item) {
        helper.setText(R.id.tv_startTime, item.getStartTime()).setText(R.id.tv_endTime, item.getEndTime());
        ImageView iv = helper.getView(R.id.iv_selected);
        // Example: with selectPosition 2, only the row at position 2 gets #FE424A, and rows 0, 1
        // and 3 get #666666.
        if (helper.getPosition()==selectPosition) {
            helper.setTextColor(R.id.tv_startTime, Color.parseColor("#FE424A"));
            helper.setTextColor(R.id.tv_endTime, Color.parseColor("#FE424A"));
            helper.setTextColor(R.id.tv_line, Color.parseColor("#FE424A"));
            iv.setVisibility(View.VISIBLE);
        } else {
            helper.setTextColor(R.id.tv_startTime, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_endTime, Color.parseColor("#666666"));
            helper.setTextColor(R.id.tv_line, Color.parseColor("#666666"));
            // INVISIBLE rather than GONE keeps the image's space, so a row's layout stays the same
            // whether it is chosen or not.
            iv.setVisibility(View.INVISIBLE);
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Stores the index only. Colors change when convert runs again, so the caller has to refresh
     * the adapter after calling this.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
