/*
 * Orders child drawing by distance from the pager's horizontal centre, farthest first, so the
 * centred page is drawn last on top of its neighbours, which stay visible because padding is not
 * clipped.
 */
package com.seltanex.SmartPark.ui.bannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    private ArrayList<Integer> childCenterXAbs = new ArrayList<>();
    private SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilds the cache at the first child of each pass, or when the child count has changed.
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int vc = getViewCenterX(this);
            for (int index = 0; index < childCount; index++) {
                View view = getChildAt(index);
                int tempVc = getViewCenterX(view);
                int centerX = Math.abs(vc - tempVc);
                // A tie is bumped by one pixel: centres 180, 540 and 900 around a pager centre of
                // 540 give 360, 0 and 361.
                if (childIndex.get(centerX) != null) {
                    centerX++;
                }
                childCenterXAbs.add(centerX);
                childIndex.append(centerX, index);
            }
            Collections.sort(childCenterXAbs);
        }
        // Reads the sorted distances from the largest down: with [0, 360, 361], i=0 gives child 2,
        // i=1 gives child 0 and i=2 gives child 1.
        return childIndex.get(childCenterXAbs.get(childCount - i - 1));
    }

    private int getViewCenterX(View view) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        // Uses screen coordinates, so the pager and its children are compared on one scale.
        return location[0] + view.getWidth() / 2;
    }
}
