/*
 * Wraps an MPAndroidChart LineChart so it can plot sensor history readings as filled, smooth
 * curves over an x axis labelled by day or by time. The constructor styles the chart once through
 * initChart, which hides both y axes, the grid lines, the legend and the description. After that,
 * showLineChart replaces the data with a single curve, while addLine builds up several curves for
 * value, max and min series; initLineDataSet styles each curve. The fill and marker methods act on
 * whatever data sets are already present, so they belong after data has been set.
 * NotShowNoDataText clears everything and shows a localized empty message.
 */
package com.prilalix.camera.activity.sensor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.prilalix.camera.R;
import com.prilalix.camera.bean.SensorHistoryBean;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.DateUtil;
import com.prilalix.camera.utils.LocalVariable;
import com.prilalix.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LineChartManager {
    private LineChart lineChart;
    private YAxis leftAxis;
    private YAxis rightAxis;
    private XAxis xAxis;
    private Legend legend;
    private LimitLine limitLine;

    /**
     * Caches the chart's axes and applies the fixed styling at once, so every later call works on
     * a chart with hidden y axes and an x axis at the bottom.
     */
    public LineChartManager(LineChart lineChart) {
        this.lineChart = lineChart;
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis = lineChart.getXAxis();
        initChart(lineChart);
    }

    /**
     * 初始化LineChart
     */
    private void initChart(LineChart lineChart) {
        /***..图表的基本设置...***/
        lineChart.setDrawGridBackground(false);  //是否显示表格颜色
        lineChart.setDrawBorders(false);  //是否画边框
        lineChart.setDoubleTapToZoomEnabled(false);//设置是否可以通过双击屏幕放大图表。默认是true
        Description des = new Description();
        des.setEnabled(false);
        lineChart.setDescription(des);  //描述

        /***..X轴和Y轴的设置...***/
        xAxis = lineChart.getXAxis();
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        xAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);//是否绘制y轴上的网格线
        leftAxis.setEnabled(false);  //不绘制Y轴
        rightAxis.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Starting x at 0 with a step of 1 gives one label slot per entry index. This matches the
        // integer x values that showLineChart and addLine assign and the positions that
        // IndexAxisValueFormatter looks up.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawAxisLine(true);  //是否绘制轴线

        /***折线图例 标签 设置***/
        legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(11f);
        //显示位置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //是否绘制在图表里面
        legend.setDrawInside(false);
        // The legend is configured and then disabled, so its form, size and alignment take effect
        // only if it is enabled again.
        legend.setEnabled(false);//禁用图例
    }

    /**
     * LineDataSet的一些设置
     */
    private void initLineDataSet(LineDataSet lineDataSet, int color, LineDataSet.Mode mode) {
        // Gives every curve the same thin, filled look with no points or values; only the colour
        // and the drawing mode vary, and a null mode falls back to a cubic Bézier curve.
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setValueTextSize(10f);
        //设置折线图填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(15.f);

        lineDataSet.setHighLightColor(Color.argb(255, 73, 166, 246));//点击之后高亮的颜色
        lineDataSet.setHighlightLineWidth(1.3f);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);

        if (mode == null) {
            //设置曲线展示为圆滑曲线（如果不设置则默认折线）
            lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            lineDataSet.setMode(mode);
        }
    }

    /**
     * 展示曲线
     *
     * @param dataList 数据集合
     * @param name     曲线名称
     */
    public void showLineChart(List<SensorHistoryBean.PointsBean.ValuesBean> dataList, String name, int color, int xTip, int multie) {
        // Entries use the list index as x, so point i sits in label slot i. A null list clears the
        // chart into the no-data state instead of plotting anything.
        List<Entry> entries = new ArrayList<>();
        List<String> xList = new ArrayList<>();
        if (dataList == null) {
            NotShowNoDataText();
        } else {
            for (int i = 0; i < dataList.size(); i++) {   //数据
                SensorHistoryBean.PointsBean.ValuesBean data = dataList.get(i);

                // Raw values are scaled down by ten to the power multie. For example, a value of
                // 2356 with multie 2 plots as 23.56, and a multie of 0 leaves the value unchanged.
                float average = (float) (data.getValue() / Math.pow(10, multie));           //按倍数换算数值
                //无效值不显示
                if (data.getValue() == -10000) {
                    average = Float.NaN;
                }

                Entry entry = new Entry(i, average);
                LogUtil.i("nan", average + "..." + entry.getY());

                entries.add(entry);

                //X轴坐标标签
                if (xTip == 2) {
                    String mothDay = LocalVariable.getDateBeforeStr(new Date(), i);
                    if (i == 0) {
                        if (Constants.system_language.equals("zh_CN")) {
                            mothDay = "今天";
                        } else {
                            mothDay = "Today";
                        }
                    } else if (i == 1) {
                        if (Constants.system_language.equals("zh_CN")) {
                            mothDay = "昨天";
                        } else {
                            mothDay = "Yesterday";
                        }
                    }
                    xList.add(mothDay);
                } else {
                    // In any other mode, each point is labelled with its own timestamp, formatted
                    // as hours and minutes.
                    long time = data.getTime();
                    String stringDate = DateUtil.getStringDateByLong(time, DateUtil.DEFAULT_TIMEHM_FORMAT);
                    xList.add(stringDate);
                }

            }

            // Day labels are built newest first and then reversed: with three points, [Today,
            // Yesterday, d2] becomes [d2, Yesterday, Today], so x = 0 shows d2. Any xTip other
            // than 1 or 2 still builds labels but leaves the axis's current formatter in place.
            if (xTip == 2) {
                Collections.reverse(xList);
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
            } else if (xTip == 1) {
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
            }

            // At most six labels are drawn, without forcing exact spacing, so long series skip
            // labels instead of crowding them.
            xAxis.setLabelCount(6, false);

            // 每一个LineDataSet代表一条线
            LineDataSet lineDataSet = new LineDataSet(entries, name);
            initLineDataSet(lineDataSet, color, null);

            // Setting a new LineData replaces every curve already on the chart, including curves
            // added through addLine.
            LineData lineData = new LineData(lineDataSet);
            lineChart.setData(lineData);
            //刷新
            lineChart.invalidate();
        }

    }

    /**
     * 动态添加一条
     *
     * @param dataList 数据集合
     * @param name     曲线名称
     * @param color    折线颜色
     * @param type     图表类型 1为单点 2为最大值 3为最小值
     */
    public void addLine(List<SensorHistoryBean.PointsBean.ValuesBean> dataList, String name, int color, int type, int multipe) {
        // A null list leaves the chart untouched. The chart's current data decides what this call
        // does: the first line creates the data and the x labels, and later lines are appended and
        // reuse those labels.
        List<Entry> entries = new ArrayList<>();
        if (dataList != null) {
            LineData lineData = lineChart.getLineData();
            List<String> xList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                SensorHistoryBean.PointsBean.ValuesBean data = dataList.get(i);
                // type picks the field to plot (1 value, 2 max, 3 min); each is scaled by ten to
                // the power multipe, and -10000 becomes NaN. Any other type adds no entries, which
                // yields an empty curve.
                if (type == 1) {
                    float average = (float) (data.getValue() / Math.pow(10, multipe));
                    if (data.getValue() == -10000) {
                        average = Float.NaN;
                    }
                    Entry entry = new Entry(i, average);

                    entries.add(entry);
                } else if (type == 2) {
                    float average = (float) (data.getMax() / Math.pow(10, multipe));
                    if (data.getMax() == -10000) {
                        average = Float.NaN;
                    }
                    Entry entry = new Entry(i, average);
                    entries.add(entry);
                } else if (type == 3) {
                    float average = (float) (data.getMin() / Math.pow(10, multipe));
                    if (data.getMin() == -10000) {
                        average = Float.NaN;
                    }
                    Entry entry = new Entry(i, average);
                    entries.add(entry);
                }

                //X轴坐标标签
                if (lineData == null) {
                    String mothDay = LocalVariable.getDateBeforeStr(new Date(), i);
                    if (i == 0) {
                        if (Constants.system_language.equals("zh_CN")) {
                            mothDay = "今天";
                        } else {
                            mothDay = "Today";
                        }
                    } else if (i == 1) {
                        if (Constants.system_language.equals("zh_CN")) {
                            mothDay = "昨天";
                        } else {
                            mothDay = "Yesterday";
                        }
                    }
                    xList.add(mothDay);
                }
            }

            // 每一个LineDataSet代表一条线
            LineDataSet lineDataSet = new LineDataSet(entries, name);
            initLineDataSet(lineDataSet, color, null);

            if (lineData == null) {
                Collections.reverse(xList);
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
                LineData lineData1 = new LineData(lineDataSet);
                lineChart.setData(lineData1);
            } else {
                // Appending keeps the earlier curves. The new entries share the same index-based x
                // positions, so series of equal length line up under the same labels.
                lineData.addDataSet(lineDataSet);
            }
            //刷新
            lineChart.invalidate();
        }

    }

    /**
     * 设置描述信息
     */
    public void setDescription(String str) {
        // A fresh Description replaces the disabled one set in initChart, which makes the given
        // text visible on the chart.
        Description description = new Description();
        description.setText(str);
        lineChart.setDescription(description);
        lineChart.invalidate();
    }


    /***
     * 修改某条线的填充色
     */
    public void setChartFillDrawable(Context context, Drawable drawable) {
        //先判断是否已经设置了数据
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // On API 18 and above, the supplied drawable is used as the fill; below that, a fixed
            // colour resource is used instead.
            for (int x = 0; x < lineChart.getData().getDataSetCount(); x++) {
                LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
                //修改填充色为开始设置的填充色
                lineDataSet.setDrawFilled(true);
                if (Utils.getSDKInt() >= 18) {
                    lineDataSet.setFillDrawable(drawable);
                } else {
                    lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.title_end));
                }
            }
        }
    }

    /***
     * 修改某条线的填充色
     */
    public void setChartFillDrawableDev(Context context, Drawable[] drawable) {
        //先判断是否已经设置了数据
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // Data sets at positions 0, 1 and 2 each take the drawable at the same array index, or
            // a colour for that position below API 18. Sets beyond the third are left as they are,
            // so the array needs one entry per set, up to three.
            for (int x = 0; x < lineChart.getData().getDataSetCount(); x++) {
                LineDataSet lineDataSet = (LineDataSet) lineChart.getData().getDataSetByIndex(x);
                if (x == 0) {
                    //修改填充色为开始设置的填充色
                    lineDataSet.setDrawFilled(true);
                    if (Utils.getSDKInt() >= 18) {
                        lineDataSet.setFillDrawable(drawable[0]);
                    } else {
                        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.green_89d146));
                    }
                } else if (x == 1) {//更改折线的填充色
                    //修改填充色为开始设置的填充色
                    lineDataSet.setDrawFilled(true);
                    if (Utils.getSDKInt() >= 18) {
                        lineDataSet.setFillDrawable(drawable[1]);
                    } else {
                        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.info_quits));
                    }
                    //刷新
                    lineChart.invalidate();
                } else if (x == 2) {//更改折线的填充色
                    //修改填充色为开始设置的填充色
                    lineDataSet.setDrawFilled(true);
                    if (Utils.getSDKInt() >= 18) {
                        lineDataSet.setFillDrawable(drawable[2]);
                    } else {
                        lineDataSet.setFillColor(ContextCompat.getColor(context, R.color.title_start));
                    }
                }

            }
        }
    }

    /**
     * 折线图中线的展示填充
     * 展示带有渐变填充色的线，需要手动给每条线设置一个drawable的形状
     */
    public void toggleFilled(Drawable[] drawable) {
        // Requires data to be already set and at least one drawable per data set, because
        // getData() is dereferenced directly and set i reads drawable[i].
        List<ILineDataSet> sets = lineChart.getData().getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet lineDataSet = (LineDataSet) sets.get(i);
            lineDataSet.setFillDrawable(drawable[i]);
            lineDataSet.setDrawFilled(true);
        }
        //刷新
        lineChart.invalidate();
    }


    //没数据信息提示
    public void NotShowNoDataText() {
        // Clearing removes all data, so the chart falls back to its no-data text. The language
        // check here uses Constants.language, not the system_language used for the day labels.
        lineChart.clear();
        lineChart.notifyDataSetChanged();
        if (Constants.language.equals("zh")) {
            lineChart.setNoDataText("暂无数据");
        } else {
            lineChart.setNoDataText("No data");
        }
        lineChart.invalidate();
    }

    //设置标尺View(自定义)
    public void setMarkerView(Context context) {
        // Hands the marker the x axis formatter that is present at the moment of the call, so
        // calling this after the data and labels are set gives it the current labels.
        LineChartMarkView mv = new LineChartMarkView(context, xAxis.getValueFormatter());
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
    }

}
