/*
 * Binds PostRecordItem entries into rows showing stage name, creation time, receiver name, phone,
 * address and order number. The data list is supplied after construction because the constructor
 * takes only a layout.
 */
package com.seltanex.SmartPark.housekeeper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.PostRecordItem;

public class PostRecordAdapter extends BaseQuickAdapter<PostRecordItem, BaseViewHolder> {
    public PostRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostRecordItem item) {
     // Each setText returns the same holder, which allows the chain. Values are shown exactly as
     // the item returns them.
     helper.setText(R.id.tv_item_postname,item.getStageName())
          .setText(R.id.tv_item_posttime,item.getCreateTime())
          .setText(R.id.tv_item_receivename,item.getReceiveName())
          .setText(R.id.tv_item_receivephone,item.getReceivePhone())
          .setText(R.id.tv_item_receiveaddr,item.getReceiveAddr())
          .setText(R.id.tv_item_sn,item.getOrderSn());
    }
}
