/*
 * Spaces RecyclerView items vertically: each item gets mSpace below it, and the first adapter
 * position also gets mSpace above, so the gaps above, between and below items are equal.
 */
package com.seltanex.SmartPark.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //底部需要设置间距
        outRect.bottom = mSpace;

        //获取item的位置
        int itemPosition = parent.getChildAdapterPosition(view);

        //如果item的位置为0，则在顶部设置间距,其实可以改变第一个item的layout_marginTop来实现
        if (itemPosition == 0){
            // A view with no adapter position reports NO_POSITION (-1) and gets no top offset.
            outRect.top = mSpace;
        }
    }

    public SpaceItemDecoration(int space){
        this.mSpace = space;
    }
}
