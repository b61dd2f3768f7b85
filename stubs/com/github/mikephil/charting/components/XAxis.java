package com.github.mikephil.charting.components;

// Stand-in for MPAndroidChart's XAxis: labels below the chart, optionally rotated.
public class XAxis extends AxisBase {
    /**
     * Defaults to BOTTOM here; the library's default is TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;
    private float mLabelRotationAngle;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
