package com.seltanex.SmartPark.home.visitormanagment;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.VisitorItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/**
 * Binds one visitor record per row, with a review label derived from the status.
 */
public class IamVisitorAdapter extends BaseQuickAdapter<VisitorItem, BaseViewHolder> {

    public IamVisitorAdapter(int layoutResId, @Nullable List<VisitorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorItem item) {
        // An empty photo path skips loading the image and clears the image its view already shows.
        ImageView imageView = helper.getView(R.id.ivIamVisitor);
        if (item.getInPhoto().length() > 0) {
            ImageUtil.setImage(item.getInPhoto(), imageView);
        } else {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }
        helper.setText(R.id.tvOwnerContent, item.getVRealName());
        helper.setText(R.id.tvMobileContent, item.getVTel());
        helper.setText(R.id.tvIdentityContent, item.getIdentity());
        TextView textView = helper.getView(R.id.tvStatus);
        if (textView.getTag(R.id.tvStatus) == null) {
            textView.setTag(R.id.tvStatus, textView.getTextColors());
        }
        // Status 2 sets the red colour. The other branch restores the layout's original colour,
        // so a reused view does not keep the red.
        if (item.getVStatus().equals("2")){
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.red_ef797f));
            helper.setText(R.id.tvStatus, "未审核");
        }else{
            textView.setTextColor((ColorStateList) textView.getTag(R.id.tvStatus));
            helper.setText(R.id.tvStatus, "已审核");
        }
    }
}
