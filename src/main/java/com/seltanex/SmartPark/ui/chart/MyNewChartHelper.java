/*
 * Configures an MPAndroidChart LineChart as a pageable multi-line chart and feeds it rows stored
 * as string maps with "xValue" and "yValue" keys. Callers set options through the setters, then
 * call setLineChart, which styles the chart, builds one data set per yData entry and resets state
 * through clearChart. After that, each handleData call merges a new page of rows into dataLists,
 * rebuilds the entries in configData and moves the viewport. The x formatter reads the map given
 * to setLineChart, which clearChart and configData empty and refill in place, so labels update
 * only when the same map is passed to every call.
 */
package com.seltanex.SmartPark.ui.chart;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.seltanex.SmartPark.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyNewChartHelper {

	private Context mContext;

	/**
	 * One data set per yData entry, rebuilt by setLineChart and refilled in place by configData;
	 * index i is paired with dataLists index i.
	 */
	private ArrayList<LineDataSet> lineDataSets = new ArrayList<>();

	/**
	 * Stored rows per line; configData removes rows whose xValue repeats an earlier one in the
	 * same list.
	 */
	private List<List<Map<String, String>>> dataLists;
	/**
	 * Every data set filled by the last configData, including those that count leaves out of the
	 * chart.
	 */
	private ArrayList<ILineDataSet> mShowDataSets;

	/**
	 * True makes handleData insert new rows before the stored ones; false appends them and scrolls
	 * to the end. clearChart resets it to true.
	 */
	private boolean toLeft;

	/***
	 * 横坐标显示个数
	 */
	private int range = 4;
	/**
	 * 初始化显示页数
	 */
	private int pageShow = 1;

	/**
	 * 图例显示
	 */
	private boolean isShowLegend = false;

	/**
	 * 显示曲线个数
	 */
	private int count = 1;

	/***
	 * 底部开始角度
	 */
	private int labelRotationAngle = 0;

	/**
	 * 显示的单位
	 */
	private String unit = "";

	/***
	 * 显示的位数小数位
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("#0.0");

	/**
	 *是否重新加载数据
	 */
	private  boolean reLoad = true;

	/**
	 * 设置线是否虚线
	 */
	private boolean mShowDashed = false;

	/**
	 * 设置的虚线Index
	 */
	private int mLineNum;

	/**
	 *设置Y轴是否显示
	 */
	private boolean showY = false;

	/**
	 * 设置宽度
	 */
	private Map<String,Float> mWidthMap;

	/**
	 * 设置画限制线
	 */
	private Map<Float,Integer> mLimitMap = new HashMap<>();

	/**
	 *是否显示文字
	 */
	private boolean showTextValue = false;

	/**
	 *是否显示线的节点
	 */
	private boolean mShowCircles= false;

	/**
	 * Reads the legend, range, rotation, showY, width, circle and text-value options once, so
	 * their setters must be called before this. yData maps each line's label to its color, and its
	 * iteration order decides which list passed to handleData fills which line.
	 */
	public void setLineChart(Context context, LineChart lineChart, final Map<Integer, String> xValues, Map<String, Integer> yData) {
		mContext = context;

		lineChart.setDescription(null);
		lineChart.setDragDecelerationEnabled(true);
		lineChart.setMinOffset(20f);
		lineChart.setExtraBottomOffset(5f);
		lineChart.setExtraTopOffset(10f);
		lineChart.setScaleEnabled(true);
		lineChart.setAutoScaleMinMaxEnabled(true);
		lineChart.setTouchEnabled(true);
		//设置拖拽的摩擦系数（阻力）
		lineChart.setDragDecelerationFrictionCoef(0.9f);
		//设置是否可以拖动
		lineChart.setDragEnabled(true);
		MarkerView markerView;
		// showTextValue picks the marker class and layout shown on a highlighted point.
		if (showTextValue){
			markerView = new DetailsMarkerTextView(context, R.layout.layout_details_marker_text);
		}else{
			markerView = new DetailsMarkerView(context, R.layout.layout_details_marker);
		}
		markerView.setChartView(lineChart);
		lineChart.setMarker(markerView);

		Legend legend = lineChart.getLegend();
		//是否显示图例
		legend.setEnabled(isShowLegend);

		/***X轴***/
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setXOffset(10);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(8f);
		xAxis.setTextColor(context.getResources().getColor(R.color.colorTextLight));
		xAxis.setLabelCount(context.getResources().getColor(R.color.colorTextLight));
		xAxis.disableAxisLineDashedLine();
		xAxis.setGranularity(1f);//这几句代码设置X坐标轴的数值间隔的
		// With granularity 1 the labels fall on whole indexes, and range, 4 by default, limits how
		// many are drawn.
		xAxis.setLabelCount(range);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelRotationAngle(labelRotationAngle);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Entries use their row position as x, so truncating the axis value gives the key
				// into xValues.
				int index = (int) value;

				if (xValues.containsKey(index)) {
					String xLabel = "";
					if (!TextUtils.isEmpty(xValues.get(index))) {
						// Colons are removed, e.g. "08:30" is shown as "0830".
						xLabel = xValues.get(index).replace(":", "");
					}
					return xLabel;
				} else {
					String xLabel = "";
					// A value with no key reuses the previous index's label, or an empty label if
					// that is missing too.
					if (!TextUtils.isEmpty(xValues.get(index - 1))) {
						xLabel = xValues.get(index - 1).replace(":", "");
					}
					return xLabel;
				}
			}
		});


		/***左边Y坐标轴***/
		YAxis axisLeft = lineChart.getAxisLeft();
		axisLeft.setDrawGridLines(true);
		axisLeft.setTextColor(context.getResources().getColor(R.color.colorTextLight));
		//设置轴标签的位置(默认在外部)
		axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		axisLeft.setDrawAxisLine(showY);
		axisLeft.setTextSize(8f);
		// When showY is false the labels are drawn in a transparent color, so the values don't
		// show while the dashed grid lines stay.
		if (!showY){
			axisLeft.setTextColor(context.getResources().getColor(R.color.transparent));
		}
		axisLeft.enableGridDashedLine(5, 4, 0);
		axisLeft.setGridColor(context.getResources().getColor(R.color.colorTextLight));
		axisLeft.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// A one-decimal result ending in ".0" is shown whole: 12.04 formats to "12.0" and
				// shows "12" plus the unit, while 12.46 shows "12.5". unit is read at draw time.
				return mDecimalFormat.format(value).contains(".0")?Math.round(value)+" "+unit:mDecimalFormat.format(value)+" "+unit;
			}
		});

		//右边Y坐标轴（ 不启用）
		lineChart.getAxisRight().setEnabled(false);


		lineDataSets.clear();


		for (final Map.Entry<String, Integer> yMap : yData.entrySet()) {
			LineDataSet lineDataSet = new LineDataSet(new ArrayList<Entry>(), yMap.getKey());

			lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
			lineDataSet.setColor(yMap.getValue());
			// Lines whose label is absent from mWidthMap keep the library's default width.
			if (mWidthMap!=null&& mWidthMap.containsKey(yMap.getKey()))
			lineDataSet.setLineWidth(mWidthMap.get(yMap.getKey()));
			//设置小圆点颜色
			lineDataSet.setDrawCircles(mShowCircles);
			if (mShowCircles){
				lineDataSet.setCircleColor(yMap.getValue());
				lineDataSet.setCircleRadius(3f);
			}
			lineDataSet.setValueTextSize(10f);
			lineDataSet.setDrawValues(false);

			//设置十字交叉点
			lineDataSet.setDrawVerticalHighlightIndicator(true);
			lineDataSet.setDrawHorizontalHighlightIndicator(false);
			//设置十字交叉点的颜色
			lineDataSet.setHighLightColor(context.getResources().getColor(R.color.colorBtnMain));

			lineDataSet.setValueFormatter(new IValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					return mDecimalFormat.format(entry.getY()).contains(".0")?String.valueOf(Math.round(entry.getY())):mDecimalFormat.format(entry.getY());
				}
			});
			lineDataSets.add(lineDataSet);
		}

		// Leaves the chart empty with toLeft set, so the first handleData inserts its rows at the
		// start.
		clearChart(lineChart, xValues);
	}

	public void clearChart(LineChart lineChart, Map<Integer, String> xValues) {
		if (dataLists == null) {
			dataLists = new ArrayList<>();
		} else {
			dataLists.clear();
		}
		// The caller's map is emptied in place so the x formatter shows no stale labels; a null
		// map is replaced only locally.
		if (xValues == null) {
			xValues = new HashMap<>();
		} else {
			xValues.clear();
		}
		lineChart.setNoDataText("暂无数据");
		lineChart.clear();
		toLeft = true;

	}

	@SuppressWarnings("all")
	public void handleData(LineChart lineChart, Map<Integer, String> xValues, int size, ArrayList<HashMap<String, String>>... dataList) {
		// Limit lines are placed from the new rows before they are merged.
		if (mLimitMap.size()>0)
		setChartLimit(mContext,mLimitMap,lineChart,dataList);

		List<List<Map<String, String>>> dataLists2 = new ArrayList<>();

		for (int i = 0; i < dataList.length; i++) {
			List<Map<String, String>> dataLists = new ArrayList<>();

			// With reLoad false and the same number of lists as last time, the stored list is
			// reused so pages accumulate; otherwise only new rows are kept. E.g. stored [c, d]
			// with new [a, b] and toLeft true gives [a, b, c, d].
			if (!reLoad){
				if (this.dataLists.size()==dataList.length){
					dataLists = this.dataLists.get(i);
				}
			}
			if (toLeft) {
				dataLists.addAll(0, dataList[i]);
			} else {
				dataLists.addAll(dataList[i]);
			}
			dataLists2.add(dataLists);
		}
		this.dataLists = dataLists2;

		configData(lineChart, xValues);

		if (xValues.size() > 0) {
			// After prepending 10 rows to 20 stored ones, xValues has 30 keys and index is 30 - 10
			// = 20; when appending, index is the key count, the end of the data.
			int index = xValues.size() - (toLeft ? size : 0);
			if (!toLeft && size > 0) {
				// Appending with a positive size scrolls there over 200 ms; every other case jumps
				// without animation.
				lineChart.moveViewToAnimated(index, 0, YAxis.AxisDependency.LEFT, 200);
			}else{
				lineChart.moveViewToX(index);
			}
			lineChart.notifyDataSetChanged();
		}
	}

	private void configData(LineChart lineChart, final Map<Integer, String> xValues) {
		if (dataLists.size() == 0) {
			lineChart.setNoDataText("暂无相关数据");
			lineChart.clear();
		} else {
			mShowDataSets = new ArrayList<>();
			for (int i = 0; i < lineDataSets.size(); i++) {
				// Cleared for each data set, so after the loop xValues holds only the last data
				// set's labels.
				xValues.clear();

				List<Entry> entry = lineDataSets.get(i).getValues();
				entry.clear();

				for (int j = 0; j < dataLists.get(i).size(); j++) {
					Map<String, String> dataMap = dataLists.get(i).get(j);

					String xValue = dataMap.get("xValue");
					// A repeated xValue is removed from the stored list and j stepped back so the
					// next row isn't skipped: xValues a, b, a, c keep a, b, c at x 0, 1, 2.
					if (xValues.containsValue(xValue)) {
						dataLists.get(i).remove(j);
						j--;
						continue;
					}
					xValues.put(j, xValue);

					float yValue = Float.parseFloat(dataMap.get("yValue"));

					//一个entry就是龙骨X上每个点和Y坐在上对应点位一一对应的
					entry.add(new Entry(j, yValue, xValue));
				}
				//设置线是否是虚线
				if (mShowDashed){
					// mLineNum counts from 1, so setDashed(true, 1) dashes the first data set.
					lineDataSets.get(mLineNum-1).enableDashedLine(5, 4, 0);
				}
				lineDataSets.get(i).setValues(entry);
				lineDataSets.get(i).setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
				mShowDataSets.add(lineDataSets.get(i));
			}

			LineData data = null;
			// A positive count draws only the first count data sets, e.g. count 2 of 3 draws sets
			// 0 and 1, so it must not exceed the number of sets; zero or below draws all. The
			// default 1 draws one line.
			if (count > 0) {
				ArrayList<ILineDataSet> dataSets2 = new ArrayList<>();
				for (int i = 1; i < count + 1; i++) {
					dataSets2.add(mShowDataSets.get(i - 1));
				}
				data = new LineData(dataSets2);
			} else {
				data = new LineData(mShowDataSets);
			}
			lineChart.setData(data);
			// With 24 points at x 0 to 23 the axis ends at 23.8.
			float longNum = xValues.size() - 0.2f;
			lineChart.getXAxis().setAxisMaximum(longNum);
		}
	}

	/***
	 * 设置图列是否隐藏显示
	 */
	public void setLineChartVisible(LineChart lineChart, String lineName, boolean visible) {
		if (lineChart.getLineData() != null) {
			// The lookup ignores case and only finds data sets in the chart's current data, so a
			// line left out by count is unaffected.
			ILineDataSet iLineDataSet = lineChart.getLineData().getDataSetByLabel(lineName, true);
			if (iLineDataSet != null) {
				iLineDataSet.setVisible(visible);
				lineChart.invalidate();
			}
		}

	}

	private void setChartLimit(Context mContext,Map<Float,Integer> limits, LineChart mChart, ArrayList<HashMap<String, String>>... dataLists) {

		// The smallest and largest limits are the starting bounds, which the y values of the rows
		// passed to this call then widen.
		Set<Float> limitSet=limits.keySet();
		Object [] numbers = limitSet.toArray();
		Arrays.sort(numbers);
		float max = (float) numbers[numbers.length-1];
		float min = (float) numbers[0];

		for (ArrayList<HashMap<String, String>> list : dataLists) {
			for (Map<String, String> map:list) {
				if (Float.parseFloat(map.get("yValue"))>max){
					max = Float.parseFloat(map.get("yValue"));
				}else if (Float.parseFloat(map.get("yValue"))<min){
					min = Float.parseFloat(map.get("yValue"));
				}
			}
		}

		// Earlier limit lines are removed so repeated pages don't stack them.
		mChart.getAxisLeft().removeAllLimitLines();
		for (Map.Entry<Float,Integer> entry:limits.entrySet()){
			// The label is the limit as text, e.g. 80f gives "80.0".
			LimitLine ll = new LimitLine(entry.getKey(), entry.getKey() + "");
			ll.setLineColor(entry.getValue());
			ll.enableDashedLine(5, 4, 0);
			ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
			ll.setTextSize(8f);
			ll.setTextColor(mContext.getResources().getColor(R.color.colorTextLight));
			mChart.getAxisLeft().addLimitLine(ll);// 添加自定义限制线

			//添加数据，会出现左侧Y轴左边不够，Y轴值会被拉伸，这⾥留了 10f 的空间
			if (entry.getKey() > max) {
				// Since max and min already include every limit, the axis spans min - 10 to max +
				// 10: limits 20 and 80 with data from 5 to 90 give -5 to 100.
				mChart.getAxisLeft().setAxisMaximum(entry.getKey() + 10);
			} else {
				mChart.getAxisLeft().setAxisMaximum(max + 10);
			}

			if (entry.getKey() < min) {
				mChart.getAxisLeft().setAxisMinimum(entry.getKey() - 10);
			} else {
				mChart.getAxisLeft().setAxisMinimum(min - 10);
			}
		}
	}


	/***
	 * 设置图例是否显示
	 */
	public void setIsShowLegeng(boolean showLegeng) {
		this.isShowLegend = showLegeng;
	}

	/***
	 * 设置横坐标节点
	 */
	public void setRang(int range){
		this.range = range;
	}

	/**
	 * Returns the live stored lists, with repeated xValue rows already removed.
	 */
	public List<List<Map<String, String>>> getDataLists(){
		return dataLists;
	}

	/**
	 * Null until configData has run with data.
	 */
	public ArrayList<ILineDataSet> getShowDataSets(){
		return mShowDataSets;
	}

	/***
	 * 设置显示线的个数
	 */
	public void setShowCount(int showCount){
		this.count = showCount;
	}

	/***
	 * 设置底部起始角度
	 */
	public void setLabelRotationAngle(int labelRotationAngle){
		this.labelRotationAngle = labelRotationAngle;
	}

	/***
	 * 设置显示的单位
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 *
	 * @param isLeft（滑动是否到达全局最左侧）
	 */

	public void setToLeft(boolean isLeft){
		// Read by the next handleData to choose prepending or appending and how the view moves.
		toLeft = isLeft;
	}

	/**
	 *第一次点开显示 pagesize加上1
	 */
	public void addPageShow(){
		// pageShow starts at 1 and is only changed here; the helper itself never reads it.
		pageShow++;
	}

	public int getPageShow(){
		return pageShow;
	}

	/**
	 * Must not be null, since handleData checks its size; an empty map draws no limit lines.
	 */
	public void setLimitLines(Map<Float,Integer> lines){
		mLimitMap = lines;
	}

	/**
	 * False lets handleData add pages to the stored rows; true, the default, replaces them.
	 */
	public void setReLoad(boolean state){
		reLoad = state;
	}
	/**
	 * Keyed by the same line labels as yData.
	 */
	public void setWidth(Map<String,Float> width){
		mWidthMap = width;
	}
	public void setDashed(boolean showDashed,int mLineNum){
		this.mShowDashed = showDashed;
		this.mLineNum = mLineNum;
	}
	public void setShowY(boolean showY){
		this.showY = showY;
	}

	public void setDrawCircles(boolean mShowCircles) {
		this.mShowCircles = mShowCircles;
	}

	public void setShowTextValue(boolean showTextValue) {
		this.showTextValue = showTextValue;
	}
}
