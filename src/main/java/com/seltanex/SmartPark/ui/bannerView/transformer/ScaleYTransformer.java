/*
 * Shrinks a page's height as it leaves the centre, never below 0.9 of full height.
 */
package com.seltanex.SmartPark.ui.bannerView.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleYTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // Position 0.05 gives 0.95, while 0.5 gives 0.5, which is clamped up to 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleY(MIN_SCALE);
        }

    }

}
