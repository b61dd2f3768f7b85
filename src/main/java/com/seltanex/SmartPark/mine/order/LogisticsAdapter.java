/*
 * Draws a vertical timeline of logistics history entries: each row shows a note and a time, and
 * the connecting lines above and below are hidden at the ends of the list.
 */
package com.seltanex.SmartPark.mine.order;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OrderLogisticsHistory;

public class LogisticsAdapter extends BaseQuickAdapter<OrderLogisticsHistory, BaseViewHolder> {
    private Context mContext;

    public LogisticsAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogisticsHistory item) {
        // 设置上下线条的显示
        if (helper.getPosition() == 0) {
            // The first row hides its top line, the last row (index size minus 1) hides its bottom
            // line, and middle rows show both. Each branch sets both lines because recycled rows
            // keep their old visibility. With a single entry, index 0 is both first and last, but
            // only the first branch runs, so its bottom line stays visible.
            helper.getView(R.id.lin_top).setVisibility(View.INVISIBLE);
            helper.getView(R.id.lin_bottom).setVisibility(View.VISIBLE);
        } else if (helper.getPosition() == getData().size() - 1) {
            helper.getView(R.id.lin_bottom).setVisibility(View.INVISIBLE);
            helper.getView(R.id.lin_top).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lin_bottom).setVisibility(View.VISIBLE);
            helper.getView(R.id.lin_top).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_msg_logistics, item.getNote())
                .setText(R.id.tv_time, item.getCreateTime());
    }
}
