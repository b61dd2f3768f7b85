/*
 * Fills each row of an OwnerRecordsItem list with a photo, the visitor's name, a formatted visit
 * time, the reason and a phone number, then picks which approval buttons to show from the item's
 * status. The adapter keeps no state of its own. BaseQuickAdapter calls convert for every row it
 * binds. Clicks on the three buttons go back through the adapter's item-child click listener.
 */
package com.seltanex.SmartPark.home.visitormanagment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.allen.library.SuperButton;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.OwnerRecordsItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class IamOwnerAdapter extends BaseQuickAdapter<OwnerRecordsItem, BaseViewHolder> {

    public IamOwnerAdapter(int layoutResId, @Nullable List<OwnerRecordsItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerRecordsItem item) {
        // An empty photo path skips the image load and clears the image its view
        // already shows.
        ImageView imageView = helper.getView(R.id.iVIamOwner);
        // getInPhoto must not be null, because length() is called on it before the check.
        if (item.getInPhoto().length() > 0) {
            ImageUtil.setImage(item.getInPhoto(), imageView);
        } else {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        }
        helper.setText(R.id.tvNameIamOwner, item.getVRealName());
        // The visit date is turned into epoch milliseconds and then formatted with TimeUtils'
        // default pattern.
        helper.setText(R.id.tvVisitTimeContentIamOwner, TimeUtils.millis2String(item.getVDateTime().getTime()));
        helper.setText(R.id.tvVisitReasonContentIamOwner, item.getVReason());
        helper.setText(R.id.tvVisitMobileContentIamOwner, item.getStel());
        SuperButton btnPassOrRefuse = helper.getView(R.id.btnPassOrRefuse);//通过或者拒绝按钮
        SuperButton btnRefuse = helper.getView(R.id.btnRefuse);//拒绝按钮
        SuperButton btnPass = helper.getView(R.id.btnPass);//通过按钮
        // Status "0" shows only the combined button, labelled 拒绝 (refuse). "1" shows the same
        // button labelled 通过 (pass). "2" hides it and shows separate refuse and pass buttons. Any
        // other value changes no visibility, so a reused row keeps the buttons it showed before.
        if (item.getVStatus().equals("0")) {
            btnPassOrRefuse.setVisibility(View.VISIBLE);
            btnRefuse.setVisibility(View.GONE);
            btnPass.setVisibility(View.GONE);
            btnPassOrRefuse.setText("拒绝");
        } else if (item.getVStatus().equals("1")) {
            btnPassOrRefuse.setVisibility(View.VISIBLE);
            btnRefuse.setVisibility(View.GONE);
            btnPass.setVisibility(View.GONE);
            btnPassOrRefuse.setText("通过");
        } else if (item.getVStatus().equals("2")) {
            btnPassOrRefuse.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.VISIBLE);
            btnPass.setVisibility(View.VISIBLE);
        }
        // All three buttons are registered on every bind, hidden or not, so whichever one is
        // visible reports its click.
        helper.addOnClickListener(R.id.btnPassOrRefuse);
        helper.addOnClickListener(R.id.btnRefuse);
        helper.addOnClickListener(R.id.btnPass);
    }
}
