/*
 * Binds UuListItem goods into a list, each row showing a rounded goods image and its info text.
 * The first data list is passed in through the constructor.
 */
package com.seltanex.SmartPark.home.uhome;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.UuListItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class UListFragmentAdapter extends BaseQuickAdapter<UuListItem, BaseViewHolder> {

    public UListFragmentAdapter(int layoutResId, @Nullable List<UuListItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UuListItem item) {
        ImageView iv = helper.getView(R.id.ivUuListItem);
        // The 10 pt corner radius is converted to pixels with the view's context, so it scales
        // with AutoSize screen adaptation.
        ImageUtil.setRoundImage(item.getGoodsImg(), iv, AutoSizeUtils.pt2px(iv.getContext(), 10));
        helper.setText(R.id.tvUuListItem, item.getGoodsInfo());
    }
}
