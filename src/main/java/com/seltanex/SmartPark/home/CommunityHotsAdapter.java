package com.seltanex.SmartPark.home;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.CommunityHotsRecord;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/**
 * Community hot-topic rows: logo, title, author, read count and intro. item_community_hots is the
 * same card HomeFragment includes twice as its teasers, so the ids match HomeFragment.setData.
 */
public class CommunityHotsAdapter extends BaseQuickAdapter<CommunityHotsRecord, BaseViewHolder> {

    public CommunityHotsAdapter(int layoutResId, @Nullable List<CommunityHotsRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityHotsRecord item) {
        // An empty or missing logo clears the image.
        ImageView ivImage = helper.getView(R.id.ivTwoItem);
        if (!TextUtils.isEmpty(item.getLogo())) {
            ImageUtil.setImage(item.getLogo(), ivImage);
        } else {
            Glide.with(ivImage).clear(ivImage);
            ivImage.setImageDrawable(null);
        }
        helper.setText(R.id.tvTitleTwoItem, item.getTitle())
                .setText(R.id.tvAuthorTwoItem, item.getUserName())
                .setText(R.id.tvNumTwoItem, "" + item.getReadnum())
                .setText(R.id.tvSubTitleTwoItem, item.getBriefIntroduction());
    }
}
