/*
 * Takes a list of pay records that may be null and passes it to the base adapter; convert is
 * empty, so rows show the layout as inflated, with no item data.
 */
package com.seltanex.SmartPark.mine.balance;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.bean.MyPayRecordItem;

import java.util.List;

public class MyBalanceAdapter2 extends BaseQuickAdapter<MyPayRecordItem, BaseViewHolder> {
    public MyBalanceAdapter2(int layoutResId, @Nullable List<MyPayRecordItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPayRecordItem item) {
    }
}
