/*
 * Binds each community item to a list row by writing its name into a single text view; the adapter
 * keeps no state beyond the list held by the base class.
 */
package com.seltanex.SmartPark.mine;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CommunityItem;

import java.util.List;

public class CommunityDialogAdapter extends BaseQuickAdapter<CommunityItem, BaseViewHolder> {
    public CommunityDialogAdapter(int layoutResId, @Nullable List<CommunityItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityItem item) {
        helper.setText(R.id.tvCommunityItem,item.getName());
    }
}
