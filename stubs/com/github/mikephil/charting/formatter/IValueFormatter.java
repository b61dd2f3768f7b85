package com.github.mikephil.charting.formatter;

// Stand-in for MPAndroidChart's IValueFormatter: the text drawn at a data point.
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
