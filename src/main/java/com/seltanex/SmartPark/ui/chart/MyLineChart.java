/*
 * A line chart that asks its ancestors not to intercept a touch once it has moved more than 5
 * pixels sideways from where it went down, so a horizontal drag pans the chart instead of
 * scrolling an enclosing container.
 */
package com.seltanex.SmartPark.ui.chart;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.LineChart;

public class MyLineChart extends LineChart {
    /**
     * Records where the current touch went down; only x is compared.
     */
    PointF downPoint = new PointF();

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getX();
                downPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时阻止父控件拦截触摸事件
                float xDistance = Math.abs(event.getX() - downPoint.x);
                if (xDistance > 5) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }

        // Every event still reaches the chart's own touch handling.
        return super.onTouchEvent(event);
    }
}
