package com.seltanex.SmartPark.home.visitormanagment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
        // An empty photo path skips loading the image.
        if (item.getInPhoto().length() > 0) {
            ImageView imageView = helper.getView(R.id.ivIamVisitor);
            ImageUtil.setImage(item.getInPhoto(), imageView);
        }
        helper.setText(R.id.tvOwnerContent, item.getVRealName());
        helper.setText(R.id.tvMobileContent, item.getVTel());
        helper.setText(R.id.tvIdentityContent, item.getIdentity());
        TextView textView = helper.getView(R.id.tvStatus);
        // Only status 2 sets the red colour. The other branch sets text only, so a reused view
        // keeps the colour it already has.
        if (item.getVStatus().equals("2")){
            textView.setTextColor(textView.getContext().getResources().getColor(R.color.red_ef797f));
            helper.setText(R.id.tvStatus, "未审核");
        }else{
            helper.setText(R.id.tvStatus, "已审核");
        }
    }
}
