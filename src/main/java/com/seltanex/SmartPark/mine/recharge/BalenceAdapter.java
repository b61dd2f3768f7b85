/*
 * Shows recharge amount options as a list and highlights at most one of them. The adapter keeps a
 * selected position, and convert compares each bound row's position with it to choose white text
 * on the checked background or the accent text color on the unchecked one.
 */
package com.seltanex.SmartPark.mine.recharge;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.BalanceItem;

public class BalenceAdapter extends BaseQuickAdapter<BalanceItem, BaseViewHolder> {
    /**
     * -1 matches no row, since positions start at 0, so nothing is highlighted until
     * setSelectPositon is called.
     */
    private int selectPositon = -1;

    public BalenceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceItem item) {
        TextView tvBalance = helper.getView(R.id.tv_balance);
        helper.setText(R.id.tv_balance, item.getAmount() + "元");
        LinearLayout linBalance=helper.getView(R.id.lin_balance);
        if (selectPositon == helper.getPosition()) {
            tvBalance.setTextColor(Color.parseColor("#ffffff"));
            linBalance.setBackgroundResource(R.drawable.shape_recharge_amount_checked);
        } else {
            tvBalance.setTextColor(Color.parseColor("#7A87EE"));
            linBalance.setBackgroundResource(R.drawable.shape_recharge_amount_unchecked);
        }
    }

    public int getSelectPositon() {
        return selectPositon;
    }

    public void setSelectPositon(int selectPositon) {
        this.selectPositon = selectPositon;
        // A full refresh rebinds both the previously selected row and the new one, so their styles
        // swap.
        notifyDataSetChanged();
    }
}
