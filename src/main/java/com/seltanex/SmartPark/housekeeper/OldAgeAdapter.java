/*
 * Binds OldAgeItem records into rows with title, subtitle and price text. Items without a picture
 * get a placeholder image, and each row has a button whose taps go to the adapter's item-child
 * click listener.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OldAgeItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/***
 * 家政 的 养老adapter
 */
public class OldAgeAdapter extends BaseQuickAdapter<OldAgeItem, BaseViewHolder> {
    public OldAgeAdapter(int layoutResId, @Nullable List<OldAgeItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldAgeItem item) {
        ImageView imageView = helper.getView(R.id.ivOldAgeItem);
        // pic must be non-null because its length is read. An empty pic shows temp_life_service_1.
        if (item.getPic().length() > 0) {

        } else {
            ImageUtil.setImage(R.drawable.temp_life_service_1,imageView);
        }
        helper.addOnClickListener(R.id.btnOldAgeItem);
        helper.setText(R.id.tvNameOldAgeItem, item.getTitle());
        helper.setText(R.id.tvTitleOldAgeItem, item.getSubTitle());
        // The price view gets the value of getPirce with no formatting added.
        helper.setText(R.id.tvPriceOldAgeItem, item.getPirce());
    }
}
