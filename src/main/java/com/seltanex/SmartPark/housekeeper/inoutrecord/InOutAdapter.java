package com.seltanex.SmartPark.housekeeper.inoutrecord;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.bean.InOutRecordItem;

import java.util.List;

/**
 * Rows are inflated from layoutResId. The data list is marked as possibly null.
 */
public class InOutAdapter extends BaseQuickAdapter<InOutRecordItem, BaseViewHolder> {
    public InOutAdapter(int layoutResId, @Nullable List<InOutRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InOutRecordItem item) {
    }
}
