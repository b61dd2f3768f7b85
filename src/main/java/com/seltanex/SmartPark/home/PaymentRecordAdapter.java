package com.seltanex.SmartPark.home;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.ChargeRecordItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

/**
 * 缴费记录: one paid parking stay per row with the lot's photo, lot name, plate, entry and exit
 * time, and the fee. Amounts come in fen, like the fee of the parking query (nmon / 100.0).
 */
public class PaymentRecordAdapter extends BaseQuickAdapter<ChargeRecordItem, BaseViewHolder> {

    public PaymentRecordAdapter(int layoutResId, @Nullable List<ChargeRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeRecordItem item) {
        ImageView ivPhoto = helper.getView(R.id.ivPaymentRecord);
        ImageUtil.setImage(item.getPhoto(), ivPhoto);
        helper.setText(R.id.tvNamePaymentRecord, item.getParkName())
                .setText(R.id.tvCarNumPaymentRecord, "车牌号：" + item.getPlateNo())
                .setText(R.id.tvTimePaymentRecord, item.getEntranceTime() + " 至 " + item.getExitTime())
                .setText(R.id.tvCostPaymentRecord, item.getPmon() / 100.0 + "元");
    }
}
