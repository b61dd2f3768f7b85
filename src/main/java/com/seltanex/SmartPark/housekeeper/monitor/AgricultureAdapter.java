/*
 * Fills each agriculture list row with a rounded local image chosen from the item's pic value; no
 * text or other view of the row is set here.
 */
package com.seltanex.SmartPark.housekeeper.monitor;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.AgricultureItem;
import com.seltanex.SmartPark.util.ImageUtil;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class AgricultureAdapter extends BaseQuickAdapter<AgricultureItem, BaseViewHolder> {
    public AgricultureAdapter(int layoutResId, @Nullable List<AgricultureItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgricultureItem item) {
        ImageView iv = helper.getView(R.id.ivAgricultureItem);
        // Only the exact string 我的果园 ("my orchard") selects guo_yuan; any other value selects
        // cai_yuan. getPic() must not return null, because equals is called on it.
        if (item.getPic().equals("我的果园")){
            // The 26 pt value is converted to pixels against the view's context before it is
            // passed to setRoundImage, so it scales with the screen.
            ImageUtil.setRoundImage(R.drawable.guo_yuan,iv, AutoSizeUtils.pt2px(iv.getContext(),26));
        }else {
            ImageUtil.setRoundImage(R.drawable.cai_yuan,iv, AutoSizeUtils.pt2px(iv.getContext(),26));
        }
    }
}
