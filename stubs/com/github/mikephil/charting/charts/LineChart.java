/*
 * Keeps only the data, the settings and the current highlight between frames, and rebuilds the
 * value ranges and the content rectangle on every onDraw. Touch hit-testing therefore maps entries
 * to pixels with the layout of the last drawn frame. Within each frame, drawing follows a fixed
 * order: axes, limit lines, data lines, highlight, then legend.
 */
package com.github.mikephil.charting.charts;

// Stand-in for MPAndroidChart's LineChart (a renderer): keeps the data and settings it is given and
// draws them plainly in onDraw: left axis labels and grid (with limit lines), x labels through the
// formatters, each visible line (straight or horizontal-bezier, dashed, with circles and values
// when asked), the legend, and, after a touch, the highlight line with the marker. The whole x
// range is always in view (no zoom or drag), so moving the view only redraws.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * The right axis can be configured, but this stub never draws it, whereas MPAndroidChart draws
     * a right axis unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private MarkerView mMarker;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    /**
     * This stub only stores the drag, scale, deceleration, friction and auto-scale settings. In
     * MPAndroidChart they govern panning, pinch zoom, fling and rescaling y to the visible
     * entries.
     */
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mAutoScaleMinMaxEnabled;
    private float mMinOffset;
    private float mExtraTopOffset;
    private float mExtraBottomOffset;

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.#");
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mMinOffset = dp(15f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    // ---- data and settings ----

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public LineData getLineData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    /**
     * This stub stores the description but never draws it, while MPAndroidChart draws an enabled
     * description's text in a corner of the chart.
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** Offsets in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = dp(minOffset);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = dp(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = dp(offset);
    }

    /**
     * The x value is ignored here, while MPAndroidChart moves the left edge of the visible area to
     * that x.
     */
    public void moveViewToX(float xValue) {
        invalidate();
    }

    /**
     * The values, axis and duration are ignored and nothing animates, unlike MPAndroidChart, which
     * animates the visible area toward the given point over the duration.
     */
    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        invalidate();
    }

    // ---- drawing ----

    private List<LineDataSet> visibleSets() {
        List<LineDataSet> sets = new ArrayList<>();
        if (mData != null) {
            for (ILineDataSet set : mData.getDataSets()) {
                if (set.isVisible() && !((LineDataSet) set).getValues().isEmpty()) {
                    sets.add((LineDataSet) set);
                }
            }
        }
        return sets;
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (!((LineDataSet) set).getValues().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private void computeRanges() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (!Float.isNaN(mXAxis.getAxisMinimum())) {
            mXMin = mXAxis.getAxisMinimum();
        }
        if (!Float.isNaN(mXAxis.getAxisMaximum())) {
            mXMax = mXAxis.getAxisMaximum();
        }
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        float range = mYMax - mYMin;
        if (range == 0) {
            range = Math.max(1f, Math.abs(mYMax) * 0.2f);
        }
        mYMin = Float.isNaN(mAxisLeft.getAxisMinimum()) ? mYMin - range * 0.1f : mAxisLeft.getAxisMinimum();
        mYMax = Float.isNaN(mAxisLeft.getAxisMaximum()) ? mYMax + range * 0.1f : mAxisLeft.getAxisMaximum();
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
    }

    private float toPixelX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        return c.left + (x - mXMin) / (mXMax - mXMin) * c.width();
    }

    private float toPixelY(float y) {
        RectF c = mViewPortHandler.getContentRect();
        return c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height();
    }

    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isInfinite(raw) || Float.isNaN(raw)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double step = residual > 5 ? 10 : residual > 2 ? 5 : residual > 1 ? 2 : 1;
        return (float) (step * magnitude);
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : mDefaultFormat.format(value);
    }

    private List<Float> axisValues(float min, float max, int count, float granularity) {
        float step = niceStep((max - min) / Math.max(1, count - 1));
        if (granularity > 0 && step < granularity) {
            step = granularity;
        }
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(min / step) * step; v <= max + step * 1e-4 && values.size() < 100; v += step) {
            values.add((float) v);
        }
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasEntries()) {
            mTextPaint.setColor(0xFF999999);
            mTextPaint.setTextSize(dp(12f));
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeRanges();
        List<Float> yValues = axisValues(mYMin, mYMax, mAxisLeft.getLabelCount(), 0);
        List<Float> xValues = axisValues(mXMin, mXMax, mXAxis.getLabelCount(), mXAxis.getGranularity());

        // content area
        float left = mMinOffset;
        float top = mMinOffset + mExtraTopOffset;
        float right = getWidth() - mMinOffset;
        float bottom = getHeight() - mMinOffset - mExtraBottomOffset;
        mTextPaint.setTextSize(mAxisLeft.getTextSize());
        if (mAxisLeft.isEnabled()) {
            float widest = 0;
            for (float v : yValues) {
                widest = Math.max(widest, mTextPaint.measureText(axisLabel(mAxisLeft, v)));
            }
            left += widest + mAxisLeft.getXOffset();
        }
        mTextPaint.setTextSize(mXAxis.getTextSize());
        float xLabelHeight = 0;
        if (mXAxis.isEnabled()) {
            float widest = 0;
            for (float v : xValues) {
                widest = Math.max(widest, mTextPaint.measureText(axisLabel(mXAxis, v)));
            }
            double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
            xLabelHeight = (float) (Math.abs(Math.cos(angle)) * mTextPaint.getTextSize()
                    + Math.abs(Math.sin(angle)) * widest) + dp(5f);
            bottom -= xLabelHeight;
        }
        float legendHeight = mLegend.isEnabled() ? mLegend.getTextSize() * 2f : 0;
        bottom -= legendHeight;
        RectF content = mViewPortHandler.getContentRect();
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));

        drawYAxis(canvas, yValues, content);
        drawXAxis(canvas, xValues, content);
        drawLimitLines(canvas, content);
        drawLines(canvas, content);
        drawHighlight(canvas, content);
        if (mLegend.isEnabled()) {
            drawLegend(canvas, content.bottom + xLabelHeight + legendHeight * 0.7f);
        }
    }

    private void drawYAxis(Canvas canvas, List<Float> values, RectF content) {
        YAxis axis = mAxisLeft;
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : values) {
            float y = toPixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                mPath.reset();
                mPath.moveTo(content.left, y);
                mPath.lineTo(content.right, y);
                canvas.drawPath(mPath, mPaint);
            }
            canvas.drawText(axisLabel(axis, v), content.left - axis.getXOffset(),
                    y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getGridColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, List<Float> values, RectF content) {
        XAxis axis = mXAxis;
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setPathEffect(null);
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        float labelY = content.bottom + dp(5f) + mTextPaint.getTextSize();
        for (float v : values) {
            float x = toPixelX(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, mPaint);
            }
            int save = canvas.save();
            canvas.rotate(axis.getLabelRotationAngle(), x, labelY);
            canvas.drawText(axisLabel(axis, v), x, labelY, mTextPaint);
            canvas.restoreToCount(save);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getGridColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF content) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            float y = toPixelY(line.getLimit());
            mPaint.setColor(line.getLineColor());
            mPaint.setPathEffect(line.getDashPathEffect());
            mPath.reset();
            mPath.moveTo(content.left, y);
            mPath.lineTo(content.right, y);
            canvas.drawPath(mPath, mPaint);
            if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                mTextPaint.setTextSize(line.getTextSize());
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), content.right - line.getXOffset(), y - dp(3f), mTextPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        mPaint.setPathEffect(null);
    }

    private void drawLines(Canvas canvas, RectF content) {
        int save = canvas.save();
        canvas.clipRect(content.left, content.top - dp(30f), content.right + dp(10f), content.bottom);
        List<ILineDataSet> all = mData.getDataSets();
        for (LineDataSet set : visibleSets()) {
            List<Entry> entries = set.getValues();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth());
            mPaint.setPathEffect(set.getDashPathEffect());
            mPath.reset();
            float prevX = 0;
            float prevY = 0;
            for (int i = 0; i < entries.size(); i++) {
                float x = toPixelX(entries.get(i).getX());
                float y = toPixelY(entries.get(i).getY());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = prevX + (x - prevX) / 2;
                    mPath.cubicTo(midX, prevY, midX, y, x, y);
                } else {
                    mPath.lineTo(x, y);
                }
                prevX = x;
                prevY = y;
            }
            canvas.drawPath(mPath, mPaint);
            mPaint.setPathEffect(null);

            int setIndex = all.indexOf(set);
            for (Entry e : entries) {
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, set.getCircleRadius(), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter() != null
                            ? set.getValueFormatter().getFormattedValue(e.getY(), e, setIndex, mViewPortHandler)
                            : mDefaultFormat.format(e.getY());
                    mTextPaint.setTextSize(set.getValueTextSize());
                    mTextPaint.setColor(set.getColor());
                    float lift = (set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0) + dp(4f);
                    canvas.drawText(text, x, y - lift, mTextPaint);
                }
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawHighlight(Canvas canvas, RectF content) {
        if (mHighlight == null || mData == null) {
            return;
        }
        List<ILineDataSet> all = mData.getDataSets();
        if (mHighlight.getDataSetIndex() < 0 || mHighlight.getDataSetIndex() >= all.size()) {
            return;
        }
        LineDataSet set = (LineDataSet) all.get(mHighlight.getDataSetIndex());
        Entry entry = null;
        for (Entry e : set.getValues()) {
            if (e.getX() == mHighlight.getX()) {
                entry = e;
                break;
            }
        }
        if (entry == null || !set.isVisible()) {
            return;
        }
        float x = toPixelX(entry.getX());
        float y = toPixelY(entry.getY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setColor(set.getHighLightColor());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, y, content.right, y, mPaint);
        }
        if (mMarker != null) {
            mMarker.refreshContent(entry, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        float size = mLegend.getTextSize();
        float x = mMinOffset;
        mTextPaint.setTextSize(size);
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(((LineDataSet) set).getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mPaint);
            x += size * 1.2f;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + size;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // ---- touch: highlight the entry nearest to the finger ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasEntries()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            List<ILineDataSet> all = mData.getDataSets();
            for (LineDataSet set : visibleSets()) {
                for (Entry e : set.getValues()) {
                    float distance = Math.abs(toPixelX(e.getX()) - event.getX());
                    if (distance < best) {
                        best = distance;
                        nearest = new Highlight(e.getX(), e.getY(), all.indexOf(set));
                    }
                }
            }
            mHighlight = nearest;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
