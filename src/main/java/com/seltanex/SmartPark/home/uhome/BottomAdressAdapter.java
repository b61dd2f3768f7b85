/*
 * Lists map search results, showing the title of each PoiItem from the AMap services library in
 * one text view per row.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

public class BottomAdressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    Context context;

    public BottomAdressAdapter(int layout, Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem item) {
        // Only the point's title is bound; the other PoiItem data stays in the list item for the
        // host to read on click.
        holder.setText(R.id.tv_adressInfo, item.getTitle());

    }
}
