package com.seltanex.SmartPark.ui.bannerView.holder;

import android.content.Context;
import android.view.View;

/**
 * Item holder: createView builds the view, then onBind fills it with the data of type T.
 */
public interface MZViewHolder<T> {
    /**
     * create your item views here
     * 初始化Presenter布局
     */
    View createView(Context context);

    /**
     * bind your data to the item views
     * 填充数据
     */
    void onBind(Context context, int position, T data);
}
