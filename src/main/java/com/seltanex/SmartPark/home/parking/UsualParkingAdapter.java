/*
 * Fills each row with a parking lot's name, address and two lot figures, loads its picture from a
 * URL, and reports taps on the tv_set view as child clicks.
 */
package com.seltanex.SmartPark.home.parking;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.UsualParking;

public class UsualParkingAdapter extends BaseQuickAdapter<UsualParking, BaseViewHolder> {


    Context context;

    public UsualParkingAdapter(int layout, Context context) {
        super(layout);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, UsualParking item) {
        // The chained setText calls each return the holder, so one statement sets all four fields;
        // the lot values are passed straight through as the getters return them.
        holder.setText(R.id.tv_pname, item.getPname())
                .setText(R.id.tv_pAdress, item.getAddr())
                .setText(R.id.tv_pAll, item.getTlot())
                .setText(R.id.tv_pnum, item.getElot());
        ImageView iv_parking = holder.getView(R.id.iv_parking);


        // Glide uses the constructor's context for its lifecycle, loading the picture URL
        // asynchronously into iv_parking.
        Glide.with(context)
                .load(item.getPurl())
                .into(iv_parking);
        // The host's item-child-click listener receives taps on tv_set with the row position.
        holder.addOnClickListener(R.id.tv_set);
    }
}
