package com.github.mikephil.charting.interfaces.datasets;

// Stand-in for MPAndroidChart's ILineDataSet: a line's label and visibility.
public interface ILineDataSet {
    String getLabel();

    boolean isVisible();

    void setVisible(boolean visible);
}
