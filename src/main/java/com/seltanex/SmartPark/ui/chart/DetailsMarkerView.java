package com.seltanex.SmartPark.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;
import com.seltanex.SmartPark.R;

/**
 * Chart marker showing only the point icon (DetailsMarkerTextView also shows the value).
 */
@SuppressLint("ViewConstructor")
public class DetailsMarkerView extends MarkerView {

    private ImageView ivMarket;

    public DetailsMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        ivMarket = findViewById(R.id.ivMarket);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the icon on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() + ivMarket.getHeight() / 2);
    }
}
