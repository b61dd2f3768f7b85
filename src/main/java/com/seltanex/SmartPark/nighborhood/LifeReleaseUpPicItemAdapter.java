/*
 * Shows a grid of picked pictures, where an item equal to "first" draws the add-picture icon and
 * any other item is loaded by Glide as a local file path. Items must not be null, because equals
 * is called on each of them.
 */
package com.seltanex.SmartPark.nighborhood;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;

import java.io.File;
import java.util.List;

public class LifeReleaseUpPicItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LifeReleaseUpPicItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView itemSelectImage = helper.getView(R.id.itemSelectImage);

        if (item.equals("first")) {
            itemSelectImage.setImageResource(R.drawable.icon_life_release_plug);

        } else {
            Glide.with(mContext).load(new File(item)).into(itemSelectImage);
        }

    }
}
