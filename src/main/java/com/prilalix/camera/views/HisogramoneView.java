/*
 * Bar chart drawn straight onto a canvas. Each x label gets a gray full-height bar, with a blue
 * bar over it scaled to its value as a percentage of maxValue, plus optional value text. The
 * constructor copies the data and builds ten y labels. Every onDraw recomputes origin, spacing and
 * paints from the current size through init, then draws axes, labels, bars and values in that
 * order. The data list needs at least as many entries as xLabel.
 */
package com.prilalix.camera.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.prilalix.camera.R;

import java.util.ArrayList;
import java.util.List;

public class HisogramoneView extends View {

    private Paint paintAxes; // 定义坐标轴画笔

    private Paint paintCoordinate;

    private Paint paintRectF;

    private Paint paintValue;

    private int xPoint;// 坐标轴原点x坐标

    private int yPoint;// 坐标轴原点y坐标

    private String[] xLabel;// x轴上的分割点值

    private String[] yLabel;// y轴上的分割点值

    private int xScale;// x轴上的分割点刻度,(长度)

    private int yScale;// y轴上的等分刻度(长度)

    private List<Float> dataList = new ArrayList<>();

    private int maxValue = 100;

    private boolean showValue;

    private int margin = 40;

    private int marginX = 20;

    private String unit ="";

    public HisogramoneView(Context context, String[] xLabel, List<Float> data, int maxNum, String unit, boolean showValue) {
        super(context);
        this.xLabel = xLabel;
        this.maxValue = maxNum;
        this.showValue = showValue;
        this.unit = unit;
        dataList.clear();
        dataList.addAll(data);
        initXLable();
    }

    private void initXLable() {
        yLabel = new String[10];
        // cont uses integer division, so maxNum 100 gives labels 0 to 90 in steps of 10, 95 gives
        // 0 to 81 in steps of 9, and anything under 10 gives all zeros.
        int cont = (maxValue / 10);
        for (int i = 0; i < 10; i++) {
            yLabel[i] = "" + (i * cont);
        }
    }


    public void init() {
        xPoint = margin + marginX;// 坐标原点x坐标
        yPoint = getHeight() - margin;// 坐标原点y坐标
        // The width left after both margins and marginX is split evenly per label; 600 pixels with
        // 3 labels gives (600-80-20)/3 = 166.
        xScale = (getWidth() - margin * 2 - marginX) / xLabel.length;
        // Ten y labels leave nine gaps over the height minus both margins; 400 pixels gives
        // (400-80)/9 = 35.
        yScale = (getHeight() - margin * 2) / (yLabel.length - 1);
        paintAxes = new Paint();
        paintAxes.setStyle(Paint.Style.STROKE);
        paintAxes.setAntiAlias(true);// 去锯齿
        paintAxes.setDither(true);
        paintAxes.setColor(ContextCompat.getColor(getContext(), R.color.transparent));// 设置画笔颜色
        paintAxes.setStrokeWidth(4f);

        paintCoordinate = new Paint();
        paintCoordinate.setStyle(Paint.Style.STROKE);
        paintCoordinate.setDither(true);
        paintCoordinate.setAntiAlias(true);// 去锯齿
        paintCoordinate.setColor(ContextCompat.getColor(getContext(), R.color.black_C3C5C6));// 设置画笔颜色
        paintCoordinate.setTextSize(20);

        paintRectF = new Paint();
        paintRectF.setStyle(Paint.Style.FILL);
        paintRectF.setDither(true);
        paintRectF.setAntiAlias(true);// 去锯齿
        paintRectF.setStrokeWidth(1);

        paintValue = new Paint();
        paintValue.setStyle(Paint.Style.STROKE);
        paintValue.setAntiAlias(true);// 去锯齿
        paintValue.setDither(true);
        paintValue.setColor(ContextCompat.getColor(getContext(), R.color.login_int));// 设置画笔颜色
        paintValue.setTextAlign(Paint.Align.CENTER);
        paintValue.setTextSize(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.backgound_color));
        // init runs on every draw because the width and height it reads are only known after
        // layout and may change.
        init();
        drawAxesLine(canvas, paintAxes);// 画坐标轴
        drawCoordinate(canvas, paintCoordinate);// 画刻度
        drawBar(canvas, paintRectF, dataList);
        if (showValue) {
            drawValue(canvas, paintValue, dataList);
        }
    }

    /**
     * 画出坐标轴
     *
     * @param canvas
     * @param paint
     */
    private void drawAxesLine(Canvas canvas, Paint paint) {
        // 画x轴
        canvas.drawLine(xPoint, yPoint, getWidth() - margin / 6, yPoint, paint);
        // 画箭头
        canvas.drawLine(getWidth() - margin / 6, yPoint, getWidth() - margin / 2, yPoint - margin / 3, paint);
        canvas.drawLine(getWidth() - margin / 6, yPoint, getWidth() - margin / 2, yPoint + margin / 3, paint);

        // 画y轴
        canvas.drawLine(xPoint, yPoint, xPoint, margin / 6, paint);
        // 画箭头，分别向x轴方向偏轴箭头
        canvas.drawLine(xPoint, margin / 6, xPoint - margin / 3, margin / 2, paint);
        canvas.drawLine(xPoint, margin / 6, xPoint + margin / 3, margin / 2, paint);
    }

    private void drawCoordinate(Canvas canvas, Paint paint) {
        int startX = 0;
        int startY = 0;
        // 画刻度
        // 绘制x轴上的等分刻度
        for (int i = 0; i <= xLabel.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            startX = xPoint + xScale * (i + 1);
            // Each label is centered 30 pixels left of its tick, near the middle of the bar that
            // spans startX-56 to startX+4.
            canvas.drawText(xLabel[i], startX - 30, getHeight() - margin / 6, paint);
        }

        // 绘制y轴上的分割点
        for (int i = 0; i <= yLabel.length - 1; i++) {
            paint.setTextAlign(Paint.Align.LEFT);
            startY = yPoint - yScale * i;
            int offsetX = 0;
            // The left offset shrinks as the label grows so the numbers end near the same x;
            // labels of five or more characters get no offset.
            switch (yLabel[i].length()) {
                case 1:
                    offsetX = 28;
                    break;
                case 2:
                    offsetX = 20;
                    break;
                case 3:
                    offsetX = 12;
                    break;
                case 4:
                    offsetX = 5;
                    break;
            }
            // Every label except the one at the origin is nudged down by margin/5, which is 8
            // pixels.
            int offsetY = i==0 ? 0: (margin/5);
            canvas.drawText(yLabel[i], margin / 4 + offsetX, startY + offsetY, paint);
        }
    }

    private void drawBar(Canvas canvas, Paint paint, List<Float> list) {
        int startX = 0;
        for (int i = 1; i <= xLabel.length; i++) {
            startX = xPoint + (xScale * i);
            //先画一个高度为 100% 的 背景色柱状图
            RectF rectFToalHeight = new RectF(startX - 56, toY(100), startX + 4, getHeight() - margin - 2);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.gray_color));
            canvas.drawRect(rectFToalHeight, paint);

            //画出高度为 xxx% 的 柱状图
            float per = ((list.get(i - 1) * 100) / maxValue);
            RectF rectF = new RectF(startX - 56, toY(per), startX + 4, getHeight() - margin - 2);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.blue_41C1FD));
            canvas.drawRect(rectF, paint);
        }
    }

    private void drawValue(Canvas canvas, Paint paint, List<Float> list) {
        int startX = 0;
        for (int i = 1; i <= xLabel.length; i++) {
            float pro = list.get(i - 1);
            startX = xPoint + (xScale * i);
            // The value sits 5 pixels above its bar top with two decimals in the default locale,
            // so 3.5 with unit "%" prints 3.50%.
            canvas.drawText(get2pFloat(pro) + unit, startX - 28, toY((pro * 100) / maxValue) - 5, paint);
        }
    }

    /**
     * Each 10 percentage points is one yScale step up from yPoint, so 100 lands ten steps up while
     * the highest y label sits at nine.
     */
    private float toY(float num) {
        float a = num / 10;
        float s = 0;
        try {
            // 注意“yPoint-yScale*..."
            s = yPoint - yScale * a;
        } catch (Exception e) {
        }
        return s;
    }

    private String get2pFloat(Float f) {
        return  String.format("%.2f", f);
    }

}
