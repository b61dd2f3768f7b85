/*
 * Holds pay-record items for a list, but convert binds nothing, so each row shows its layout's own
 * contents unchanged.
 */
package com.seltanex.SmartPark.mine.balance;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.bean.MyPayRecordItem;

import java.util.List;

public class MyBalanceAdapter extends BaseQuickAdapter<MyPayRecordItem, BaseViewHolder> {
    public MyBalanceAdapter(int layoutResId, List<MyPayRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPayRecordItem item) {
    }
}
