/*
 * Builds and feeds an MPAndroidChart line chart from rows of string maps that hold "xValue" and
 * "yValue". setLineChart styles the axes and creates one empty data set per entry of the colour
 * map. clearChart resets the stored rows before a fresh load. handleData merges each new page of
 * rows into dataLists, in front or behind depending on toLeft, then configData rebuilds every
 * entry and refills the caller's xValues map, which the x-axis formatter reads for labels.
 * setLineChart must run before handleData, and the same xValues map should be passed to all three.
 */
package com.seltanex.SmartPark.ui.chart;

import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyChartHelper {
    /**
     * Holds one row list per line, kept across pages so that each new page is merged into it.
     */
    private List<List<Map<String, String>>> dataLists;
    private ArrayList<ILineDataSet> mShowDataSets;    //设置要显示的折线集合
    /**
     * Created in setLineChart in the colour map's iteration order; data set i is filled from
     * dataLists entry i.
     */
    private ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
    //X轴标签数量
    private int range = 7;
    private int pageShow = 1;
    //设置显示图例
    private boolean isShowLegend = false;
    /**
     * Sets how many leading data sets configData puts on the chart; zero or less shows all of
     * them, and more than exist throws IndexOutOfBoundsException.
     */
    private int count = 1;
    private int labelRotationAngle = -70;
    private String unit = "";
    private DecimalFormat mDecimalFormat = new DecimalFormat("#0.0");

    //limitLine
    private Map<Integer, Integer> limitLinesMap = new HashMap<>();

    //true:新数据插入到列表前面，false：新数据追加到列表后面
    private boolean toLeft;
    /**
     * When true, handleData drops the stored rows and keeps only the new page.
     */
    private boolean reLoad = false;

    /**
     * Legend, label count, rotation and limit lines are read only here, so their setters must be
     * called first; unit is read later by the formatters.
     */
    public void setLineChart(final LineChart lineChart, final Map<Integer, String> xValues, Map<String, Integer> lineColors) {
        lineChart.setDescription(null);
        lineChart.setDragDecelerationEnabled(false);
        lineChart.setMinOffset(0f);
        lineChart.setExtraBottomOffset(20 * .25f);
        lineChart.setExtraTopOffset(40 * .25f);
        lineChart.setScaleEnabled(false);
        lineChart.setAutoScaleMinMaxEnabled(true);
        //是否显示图例
        lineChart.getLegend().setEnabled(isShowLegend);
        //设置x轴
        XAxis xAxis = lineChart.getXAxis();
        //设置X轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴坐标字体大小
        xAxis.setTextSize(8f);
        //设置标签显示颜色
        xAxis.setTextColor(Color.parseColor("#666666"));
        //x轴的分割线的样式
        xAxis.disableAxisLineDashedLine();
        //刻度粒度
        xAxis.setGranularity(1f);
        //设置X轴标签数量
        xAxis.setLabelCount(range);
        //设置标签旋转的角度
        xAxis.setLabelRotationAngle(labelRotationAngle);
        //设置X轴的标签格式
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Falls back to the previous label when a tick has none: value 7 with keys 0 to 6
                // shows label 6. Colons are removed, so 08:30 becomes 0830.
                if (!xValues.containsKey(index)) {
                    if (xValues.containsKey(index - 1)) {
                        index -= 1;
                    }
                }
                String xValue = xValues.get(index);
                return !TextUtils.isEmpty(xValue) ? xValue.replace(":", "") : "";
            }
        });

        //获取左侧Y轴
        YAxis mYAxis = lineChart.getAxisLeft();
        mYAxis.setTextColor(Color.parseColor("#666666"));
        mYAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //设置坐标字体大小
        mYAxis.setTextSize(8f);
        //设置分割线的样式
        mYAxis.enableGridDashedLine(5, 4, 0);
        if (limitLinesMap.size() > 0) {
            for (Map.Entry<Integer, Integer> rgb: limitLinesMap.entrySet()) {
                // Each map key is the y value of a limit line, and its value is that line's
                // colour.
                LimitLine limitLine = new LimitLine(rgb.getKey());
                limitLine.setLineColor(rgb.getValue());
                mYAxis.addLimitLine(limitLine);
            }
        }
        //设置Y轴的标签格式
        mYAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // One-decimal text that contains .0 is shown as a whole number: 12.04 formats to
                // 12.0 and shows as 12, while 12.36 shows as 12.4, with the unit following after a
                // space.
                return mDecimalFormat.format(value).contains(".0") ? Math.round(value) + " " + unit : mDecimalFormat.format(value) + " " + unit;
            }
        });

        //获取右侧的Y轴
        YAxis rightAxis = lineChart.getAxisRight();
        //是否显示右侧Y轴
        rightAxis.setEnabled(false);
        // Clearing first keeps repeated calls from stacking duplicate data sets.
        lineDataSets.clear();
        if (lineColors.size() > 0) {
            for (Map.Entry<String, Integer> lineDate: lineColors.entrySet()) {
                LineDataSet lineDataSet = new LineDataSet(new ArrayList<Entry>(), lineDate.getKey());
                lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                //设置折线的样式
                lineDataSet.setColor(lineDate.getValue()); //折线点之间的连接线的颜色
                //显示数字
                lineDataSet.setDrawValues(true);
                lineDataSet.setValueTextSize(10F);
                lineDataSet.setValueFormatter(new IValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                        return mDecimalFormat.format(entry.getY()).contains(".0") ? Math.round(entry.getY()) + "" : mDecimalFormat.format(entry.getY()) + "";
                    }
                });
                lineDataSets.add(lineDataSet);
            }
        }
    }

    /**
     * Starts a fresh load: the stored rows and the caller's label map are emptied in place, and
     * toLeft is set so that the next page is prepended.
     */
    public void clearChart(LineChart lineChart, Map<Integer, String> xValues) {
        //清空之前的数据
        if (dataLists == null) {
            dataLists = new ArrayList<>();
        } else {
            dataLists.clear();
        }
        if (xValues == null) {
            xValues = new HashMap<>();
        } else {
            xValues.clear();
        }
        lineChart.setNoDataText("加载中...");
        lineChart.clear();
        toLeft = true;
    }

    public void handleData(LineChart lineChart, Map<Integer, String> xValues, final int netSize, List<Map<String, String>>... sources) {
        List<List<Map<String, String>>> lists = new ArrayList<>();
        for (int i = 0; i < sources.length; i++) {
            List<Map<String, String>> item;
            if (reLoad) {
                item = new ArrayList<>();
            } else {
                // Stored rows are reused only when the page has as many lists as are stored;
                // otherwise each line starts empty.
                if (dataLists.size() == sources.length) {
                    item = dataLists.get(i);
                } else {
                    item = new ArrayList<>();
                }
            }
            // Prepending puts an older page before the rows already shown, which pushes those rows
            // to higher x indices.
            if (toLeft) {
                item.addAll(0, sources[i]);
            } else {
                item.addAll(sources[i]);
            }
            lists.add(item);
        }
        dataLists = lists;
        configData(lineChart, xValues);
        int mSize = 0;
        // With no labels, nothing is scrolled and the chart is not notified.
        if (xValues.size() > 0) {
            // When prepending, the view's left edge moves to the first previously shown point: 30
            // labels after a 10-row page gives x=20. When appending a non-empty page, the view
            // animates to the end over 200 ms.
            if (toLeft) {
                mSize = xValues.size() - netSize;
            } else {
                mSize = xValues.size();
            }
            //滑动到最后一个值
            if (!toLeft && netSize > 0) {
                lineChart.moveViewToAnimated(mSize, 0, YAxis.AxisDependency.LEFT, 200);
            } else {
                lineChart.moveViewToX(mSize);
            }
            lineChart.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds every data set from the stored rows, assigning x indices 0, 1, 2 in row order;
     * dataLists needs at least as many lists as there are data sets.
     */
    private void configData(LineChart lineChart, Map<Integer, String> xValues) {
        if (dataLists.size() == 0) {
            lineChart.setNoDataText("暂无相关数据");
            lineChart.clear();
        } else {
            mShowDataSets = new ArrayList<>();
            for (int i = 0; i < lineDataSets.size(); i++) {
                // The label map is cleared for each data set, so after the loop it holds the
                // labels of the last data set.
                xValues.clear();
                List<Entry> values = lineDataSets.get(i).getValues();
                values.clear();
                for (int j = 0; j < dataLists.get(i).size(); j++) {
                    Map<String, String> dataMap = dataLists.get(i).get(j);
                    String xValue = dataMap.get("xValue");
                    //去掉重复的X值
                    if (xValues.containsValue(xValue)) {
                        dataLists.get(i).remove(j);
                        j--;
                        continue;
                    }
                    xValues.put(j, xValue);
                    // A missing or non-numeric yValue makes this throw.
                    float yValue = Float.parseFloat(dataMap.get("yValue"));
                    // The x label travels with the entry as its data object.
                    values.add(new Entry(j, yValue, xValue));
                }
                lineDataSets.get(i).setValues(values);
                mShowDataSets.add(lineDataSets.get(i));
            }
            LineData lineData;
            //只显示前count条曲线
            if (count > 0) {
                ArrayList<ILineDataSet> sets = new ArrayList<>();
                for (int i = 1; i < count + 1; i++) {
                    sets.add(mShowDataSets.get(i - 1));
                }
                lineData = new LineData(sets);
            } else {
                lineData = new LineData(mShowDataSets);
            }
            //绘制线模型
            lineChart.setData(lineData);
            // With 7 points at x 0 to 6, the axis ends at 6.8, just past the last point.
            float maxX = xValues.size() - 0.2f;
            lineChart.getXAxis().setAxisMaximum(maxX);
        }
    }

    /**
     * Shows or hides a line by its label, matched ignoring case; nothing happens before data is
     * set or when no label matches.
     */
    public void setLineChartVisible(LineChart lineChart, String label, boolean visible) {
        if (lineChart.getLineData() != null) {
            ILineDataSet dataSet = lineChart.getLineData().getDataSetByLabel(label, true);
            if (dataSet != null) {
                dataSet.setVisible(visible);
                lineChart.invalidate();
            }
        }
    }

    public void setIsShowLegeng(boolean isShowLegend) {
        this.isShowLegend = isShowLegend;
    }

    public void setRang(int range) {
        this.range = range;
    }

    public List<List<Map<String, String>>> getDataLists() {
        return dataLists;
    }

    public ArrayList<ILineDataSet> getShowDataSets() {
        return mShowDataSets;
    }

    /**
     * Read by configData on the next handleData.
     */
    public void setShowCount(int count) {
        this.count = count;
    }

    public void setLabelRotationAngle(int labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    /**
     * The y-axis formatter reads unit each time it formats a label, so a change shows on the next
     * redraw.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * clearChart resets this to true.
     */
    public void setToLeft(boolean toLeft) {
        this.toLeft = toLeft;
    }

    public void addPageShow() {
        pageShow++;
    }

    public int getPageShow() {
        return pageShow;
    }

    /**
     * Read only by setLineChart, which adds each entry as a limit line.
     */
    public void setLimitLines(Map<Integer, Integer> limitLinesMap) {
        this.limitLinesMap = limitLinesMap;
    }

    public void setReLoad(boolean reLoad) {
        this.reLoad = reLoad;
    }

}
