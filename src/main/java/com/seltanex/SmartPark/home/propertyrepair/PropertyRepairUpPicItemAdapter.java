/*
 * Shows picked images in a grid, where the special entry "first" draws a fixed add-picture icon
 * and every other entry is treated as a local file path loaded by Glide.
 */
package com.seltanex.SmartPark.home.propertyrepair;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

import java.io.File;
import java.util.List;

public class PropertyRepairUpPicItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PropertyRepairUpPicItemAdapter(int layoutResId, @Nullable List<String> data) {
       super(layoutResId,data);

    }


    @Override
    protected void convert(final BaseViewHolder helper, String path) {

        ImageView ivFirstItem = helper.getView(R.id.itemSelectImage);
        // path must not be null, because equals is called on it; only the exact string "first"
        // selects the fixed drawable.
        if (path.equals("first")){

            ivFirstItem.setImageResource(R.drawable.icon_life_release_plug);
        }else{
            // 有图片
            Glide.with(mContext).load(new File(path)).into(ivFirstItem);
        }

    }


}
