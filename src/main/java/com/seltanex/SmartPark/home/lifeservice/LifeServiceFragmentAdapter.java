/*
 * Binds a life-service article row. It loads the photo into the image view through ImageUtil, or a
 * bundled placeholder drawable when the photo string is empty, then fills in the title, brief
 * introduction, like ratio and read volume.
 */
package com.seltanex.SmartPark.home.lifeservice;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.HomeClassificationItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class LifeServiceFragmentAdapter extends BaseQuickAdapter<HomeClassificationItem, BaseViewHolder> {
    public LifeServiceFragmentAdapter(int layoutResId, @Nullable List<HomeClassificationItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClassificationItem item) {
        ImageView iv = helper.getView(R.id.ivLifeServiceFragmentItem);
        // Only a zero-length photo string takes the placeholder; any non-empty value is passed to
        // ImageUtil unchecked.
        if(item.getPhoto().length()>0){
            ImageUtil.setImage(item.getPhoto(),iv);
        }else {
            ImageUtil.setImage(R.drawable.temp_about,iv);
        }
        helper.setText(R.id.tvTitleLifeServiceFragmentItem,item.getTitle())
                .setText(R.id.tvSubTitleLifeServiceFragmentItem,item.getBriefIntroduction())
                .setText(R.id.tvLikeNumLifeServiceFragmentItem, ""+item.getPointRatio())
                .setText(R.id.tvReadNumLifeServiceFragmentItem, ""+item.getVolume());

    }
}
