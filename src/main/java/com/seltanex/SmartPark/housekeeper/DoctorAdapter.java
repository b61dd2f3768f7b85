/*
 * Binds DoctorItem rows: a circular avatar, the name, the section, two time strings, the address
 * and the distance. The adapter keeps no state and registers no child clicks.
 */
package com.seltanex.SmartPark.housekeeper;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.DoctorItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

public class DoctorAdapter extends BaseQuickAdapter<DoctorItem, BaseViewHolder> {



    public DoctorAdapter(int layoutResId, @Nullable List<DoctorItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorItem item) {
        ImageView imageView=helper.getView(R.id.ivDoctor);
        // An empty picture path falls back to the bundled avatar drawable. getPic must not be
        // null, because length() is called on it.
        if (item.getPic().length()<=0){
            ImageUtil.setCircleImage(R.drawable.icon_avatar,imageView);
        }else {
            ImageUtil.setCircleImage(item.getPic(),imageView);
        }
        helper.setText(R.id.tvDoctorName,item.getName());
        helper.setText(R.id.tvDoctorSelection,item.getSection());
        // The two time parts are joined by one space, so 08:00 and 17:00 display as "08:00 17:00".
        helper.setText(R.id.tvTime,item.getTime1()+" "+item.getTime2());
        helper.setText(R.id.tvAddressContent,item.getAddress());
        helper.setText(R.id.tvDistanceContent,item.getDistance());

    }
}
