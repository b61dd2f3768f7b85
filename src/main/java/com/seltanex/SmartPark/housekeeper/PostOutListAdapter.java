/*
 * Binds BulkManageRecord parcels into selectable rows for batch checkout. Each row shows the
 * shipper, time, masked receiver phone and tracking number. Rows whose isLeave is 0 show a
 * selection icon whose state comes from mList, the selected tracking numbers supplied by the host
 * through setmList.
 */
package com.seltanex.SmartPark.housekeeper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.BulkManageRecord;

import java.util.ArrayList;

public class PostOutListAdapter extends BaseQuickAdapter<BulkManageRecord, BaseViewHolder> {
    /**
     * Logistic codes of the records currently selected. Each bound row checks its own
     * getLogisticCode against this list with a linear contains.
     */
    private ArrayList<String>  mList=new ArrayList<>();
    public PostOutListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BulkManageRecord item) {
        // The regex keeps the first 3 and last 4 digits of an 11-digit run and stars the middle 4,
        // so 13812345678 becomes 138****5678. A phone with no 11 consecutive digits is shown
        // unchanged.
        helper.setText(R.id.tv_com_item,item.getShipperName())
              .setText(R.id.tv_time_item,item.getCreateTime())
              .setText(R.id.tv_user_item,"收件人:"+item.getReciverPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"))
              .setText(R.id.tv_order_item,"快递号:"+item.getLogisticCode());
        ImageView view=helper.getView(R.id.iv_select_bulk);
        // Only isLeave 0 is labelled "未出库" and shows a selection icon. Any other value is labelled
        // "已出库" and the icon is removed from the layout.
        if (item.isLeave()==0){
            helper.setText(R.id.tv_state_item,"未出库");
            view.setVisibility(View.VISIBLE);
            if (mList.contains(item.getLogisticCode())){
                view.setImageResource(R.drawable.icon_out_selected);
            }else {
                view.setImageResource(R.drawable.icon_out_select);
            }

        }else {
            helper.setText(R.id.tv_state_item,"已出库");
            view.setVisibility(View.GONE);
        }

    }
    public void setmList(ArrayList<String> mList){
        // Stores the caller's list itself rather than a copy, so later edits to it show up on the
        // next bind. notifyDataSetChanged rebinds every row so the icons match the new selection.
        this.mList=mList;
        notifyDataSetChanged();

    }

}
