/*
 * Binds CarRepairItem rows with contact, distance, address and name text, and uses one bundled
 * drawable as the image for every row.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CarRepairItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class CarRepairAdapter extends BaseQuickAdapter<CarRepairItem, BaseViewHolder> {

    public CarRepairAdapter(int layoutResId, @Nullable List<CarRepairItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarRepairItem item) {
        // Each text is shown as the item gives it; no unit or formatting is added here, the
        // distance included.
        helper.setText(R.id.tvContactsCarPairItem, item.getContacts());
        helper.setText(R.id.tvDistanceCarPairItem, item.getDistance());
        helper.setText(R.id.tvAddressCarPairItem, item.getAddress());
        helper.setText(R.id.tvNameCarPairItem, item.getName());
        ImageView imageView = helper.getView(R.id.ivCarPairItem);
        // The picture comes from a fixed resource, not from the item.
        ImageUtil.setImage(R.drawable.temp_life_service_1, imageView);
    }
}
