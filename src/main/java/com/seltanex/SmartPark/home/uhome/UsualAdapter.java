/*
 * Fills a shortcut grid or list with UsualBean items, one icon and one label per row.
 */
package com.seltanex.SmartPark.home.uhome;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.util.UsualBean;

/***************************************************************************************
 * @功能描述: 常用功能适配器
 **************************************************************************************/
public class UsualAdapter extends BaseQuickAdapter<UsualBean, BaseViewHolder> {
    private Context context;

    public UsualAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UsualBean item) {
        // getImgId is passed as a drawable resource id, so items must carry local resources rather
        // than image URLs.
        helper.setImageResource(R.id.iv_usual, item.getImgId());
        helper.setText(R.id.tv_usual, item.getItemStr());
    }
}
