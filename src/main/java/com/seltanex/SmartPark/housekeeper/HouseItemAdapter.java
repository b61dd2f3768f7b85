/*
 * Shows each CategoryItem as an icon plus its name, with the icon picked from a fixed mapping
 * keyed on the name.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CategoryItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/**
 * 家政选中adapter
 */
public class HouseItemAdapter extends BaseQuickAdapter<CategoryItem, BaseViewHolder> {
    public HouseItemAdapter(int layoutResId, @Nullable List<CategoryItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryItem item) {
        ImageView imageView = helper.getView(R.id.ivHouseItem);
        String name = item.getName();
        String type = item.getType();
        // Names are compared with equals, so a null name throws. Any name outside the five listed
        // categories gets temp_about.
        if (name.equals("门诊电话")) {
            ImageUtil.setImage(R.drawable.icon_doctor, imageView);
        } else if (name.equals("线下活动")) {
            ImageUtil.setImage(R.drawable.icon_offline_activities, imageView);
        } else if (name.equals("掌上私厨")) {
            ImageUtil.setImage(R.drawable.icon_kitchen, imageView);
        } else if (name.equals("养老")) {
            ImageUtil.setImage(R.drawable.icon_old_age, imageView);
        } else if (name.equals("休闲农业")) {
            ImageUtil.setImage(R.drawable.icon_agriculture, imageView);
        } else {
            ImageUtil.setImage(R.drawable.temp_about,imageView);
        }
        // The label is the raw name, so the text and the icon choice are always keyed to the same
        // value.
        helper.setText(R.id.tvHouseItem, name);
    }
}
