/*
 * Shows one trade record per row: time, amount, channel and title are set as text, then the
 * record's icon type code picks the row icon and the amount color. Code 01 has its own amount
 * color, while 02, 03 and 04 share one, and each code has its own icon.
 */
package com.seltanex.SmartPark.mine.recharge;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.TradeRecord;

public class MyReChargeRecordAdapter extends BaseQuickAdapter<TradeRecord, BaseViewHolder> {

    public MyReChargeRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeRecord item) {
        // The setters chain because each one returns the same holder.
        helper.setText(R.id.time_item_record,item.getCreateTime())
                .setText(R.id.money_item_record,item.getMoney())
                .setText(R.id.way_item_record,item.getWay())
                .setText(R.id.title_item_record,item.getTitle());
        // equals is called on the literal, so a null icon type does not throw; null and any
        // unlisted code match no branch and set neither the icon nor the color.
        if ("01".equals(item.getIconType())){
            helper.setImageResource(R.id.iv_item_record, R.drawable.icon_ye_detail);
            helper.setTextColor(R.id.money_item_record, Color.parseColor("#FF1774"));
        }else if ("02".equals(item.getIconType())){
            helper.setImageResource(R.id.iv_item_record, R.drawable.icon_cd_detail);
            helper.setTextColor(R.id.money_item_record, Color.parseColor("#373C40"));
        }else if ("03".equals(item.getIconType())){
            helper.setImageResource(R.id.iv_item_record, R.drawable.icon_park_detail);
            helper.setTextColor(R.id.money_item_record, Color.parseColor("#373C40"));
        }else if ("04".equals(item.getIconType())){
            helper.setImageResource(R.id.iv_item_record, R.drawable.icon_sc_detail);
            helper.setTextColor(R.id.money_item_record, Color.parseColor("#373C40"));
        }
    }
}
