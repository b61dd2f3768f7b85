/*
 * Shows each SearchUsualBean's text in a keyword list row.
 */
package com.seltanex.SmartPark.home.uhome;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.bean.SearchUsualBean;

/***************************************************************************************
 * @功能描述: 搜索关键字适配器
 **************************************************************************************/
public class SearchProductsAdapter extends BaseQuickAdapter<SearchUsualBean, BaseViewHolder> {
    private int img;

    /**
     * The library inflates the given layout resource for every row; img is kept in a field.
     */
    public SearchProductsAdapter(int layoutResId, int img) {
        super(layoutResId);
        this.img = img;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUsualBean item) {
        // Only the text view is bound, so nothing else in the row changes from item to item.
        helper.setText(R.id.tv_usual, item.getStrContent());
    }
}
