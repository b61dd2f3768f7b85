/*
 * Renders a door-phone row whose icon and state colour depend on the network-state text. Exactly
 * "在线" gets the open-door icon and red text, and any other value gets the closed-door icon and
 * grey text. The state string itself is shown as received, and the name is drawn in black.
 */
package com.seltanex.SmartPark.home.entrance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.DoorPhone;

import java.util.List;

public class EntraceAdapter extends BaseQuickAdapter<DoorPhone, BaseViewHolder> {

    public EntraceAdapter(int layoutResId, @Nullable List<DoorPhone> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoorPhone item) {
            String networkState= item.getNetworkState();
            // This is exact string equality, so a state with extra spaces or other wording is
            // treated as not online.
            if (networkState.equals("在线")) {
                helper.setImageResource(R.id.ivEntranceState,R.drawable.icon_open_door);
                helper.setText(R.id.tvEntranceState, networkState)
                        .setTextColor(R.id.tvEntranceState, ColorUtils.getColor(R.color.red_df554a));
            } else {
                helper.setImageResource(R.id.ivEntranceState,R.drawable.icon_close_door);
                helper.setText(R.id.tvEntranceState, networkState)
                        .setTextColor(R.id.tvEntranceState, ColorUtils.getColor(R.color.grey_CCC9C9));
            }

        helper.setText(R.id.tvEntranceName,item.getDoorphoneName())
                .setTextColor(R.id.tvEntranceName, ColorUtils.getColor(R.color.black_0));

    }
}
