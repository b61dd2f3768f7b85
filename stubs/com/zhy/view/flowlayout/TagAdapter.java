package com.zhy.view.flowlayout;

// Stand-in for FlowLayout's TagAdapter: the tags of a TagFlowLayout, their views, the positions
// selected at the start, and the selection hooks onSelected / unSelected.

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected; the tag view is already checked. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position stops being selected; the tag view is already unchecked. */
    public void unSelected(int position, View view) {
    }

    /** Replaces the positions shown selected (the layout is rebuilt when already attached). */
    public void setSelectedList(int... positions) {
        mCheckedPosList.clear();
        for (int position : positions) {
            mCheckedPosList.add(position);
        }
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
