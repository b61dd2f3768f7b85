package com.github.mikephil.charting.utils;

// Stand-in for MPAndroidChart's ViewPortHandler: the chart's content area, handed to value
// formatters.
import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
