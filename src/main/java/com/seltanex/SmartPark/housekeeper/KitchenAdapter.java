/*
 * Binds KitchenItem records into rows with name, distance, address and section text. Taps on the
 * row's button are routed to the adapter's item-child click listener.
 */
package com.seltanex.SmartPark.housekeeper;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.KitchenItem;

import java.util.List;

/***
 * 家政 的 私厨adapter
 */
public class KitchenAdapter extends BaseQuickAdapter<KitchenItem, BaseViewHolder> {
    public KitchenAdapter(int layoutResId, @Nullable List<KitchenItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KitchenItem item) {
        helper.setText(R.id.tvNameKitchenItem,item.getName());
        helper.setText(R.id.tvDistanceKitchenItem,item.getDistance());
        helper.setText(R.id.tvAddressKitchenItem,item.getAddress());
        helper.setText(R.id.tvSectionKitchenItem,item.getSection());
        // btnKitchenItem is the only child click target. The host finds the KitchenItem from the
        // position passed to the callback.
        helper.addOnClickListener(R.id.btnKitchenItem);
    }
}
