/*
 * Binds OffineItem records into offline activity rows. Each row gets a placeholder image when the
 * item has no picture, then the name, the address, a fixed distance label with the item's
 * distance, and the price exactly as supplied.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OffineItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/***
 * 家政 的 线下活动adapter
 */
public class OfflineActivitiesAdapter extends BaseQuickAdapter<OffineItem, BaseViewHolder> {
    public OfflineActivitiesAdapter(int layoutResId, @Nullable List<OffineItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OffineItem item) {
        ImageView imageView = helper.getView(R.id.ivOfflineItem);
        // The picture string must be non-null because its length is read. Only an empty picture
        // changes the image, to icon_avatar.
        if (item.getPic().length()>0){

        }else {
            ImageUtil.setImage(R.drawable.icon_avatar, imageView);
        }
        helper.setText(R.id.tvNameOfflineItem,item.getName());
        helper.setText(R.id.tvAddressOfflineItem,item.getAddress());
        // The title view gets a fixed label, and the value view below it gets the item's own
        // distance string.
        helper.setText(R.id.tvDistanceTitleOfflineItem,"距离： ");
        helper.setText(R.id.tvDistanceOfflineItem,item.getDistance());
        helper.setText(R.id.tvPriceOfflineItem,item.getPrice());
    }
}
