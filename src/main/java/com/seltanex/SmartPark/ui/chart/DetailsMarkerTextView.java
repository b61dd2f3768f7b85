/*
 * A chart marker that shows the highlighted entry's y value, centred over the point so that its
 * bottom edge ends half an icon height below it.
 */
package com.seltanex.SmartPark.ui.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.seltanex.SmartPark.R;
import com.seltanex.SmartPark.util.ArithUtil;

@SuppressLint("ViewConstructor")
public class DetailsMarkerTextView extends MarkerView {

    private TextView tvValue;
    private ImageView ivMarket;

    public DetailsMarkerTextView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvValue = findViewById(R.id.tvValue);
        // Both views come from the layout passed in, which must contain tvValue and ivMarket.
        ivMarket = findViewById(R.id.ivMarket);
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        //这里设置自定义显示的内容，这里只用显示valuetext
        tvValue.setText(ArithUtil.replaceStr(e.getY() + ""));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally on the point and lifts it by its height minus half the
        // icon height: width 100, height 80 and icon 20 give (-50, -70).
        return new MPPointF(-(getWidth() / 2), -getHeight() + ivMarket.getHeight() / 2);
    }

}
