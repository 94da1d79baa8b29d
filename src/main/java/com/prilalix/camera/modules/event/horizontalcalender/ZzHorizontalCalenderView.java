package com.prilalix.camera.modules.event.horizontalcalender;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalix.camera.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A row of the last 30 days, oldest first, ending today. Days are in DateUtil.DEFAULT_DATE_FORMAT;
 * a tap selects the day and reports it.
 */
public class ZzHorizontalCalenderView extends HorizontalScrollView {
    private static final int DAYS = 30;
    private LinearLayout daysLay;
    private String selectedDay;
    private int selectionColor = 0xFFFFFFFF;
    private OnDaySelectedListener daySelectedListener;

    public interface OnDaySelectedListener {
        void onDaySelected(String day);
    }

    public ZzHorizontalCalenderView(Context context) {
        this(context, null);
    }

    public ZzHorizontalCalenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        daysLay = new LinearLayout(context);
        daysLay.setOrientation(LinearLayout.HORIZONTAL);
        addView(daysLay);
        refresh();
    }

    private void refresh() {
        daysLay.removeAllViews();
        SimpleDateFormat keyFormat = new SimpleDateFormat(DateUtil.DEFAULT_DATE_FORMAT, Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DAYS; i++) {
            final String key = keyFormat.format(day.getTime());
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setText(String.format(Locale.US, "%02d/%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
            boolean selected = key.equals(selectedDay);
            tv.setTextColor(selected ? selectionColor : 0xFF999999);
            tv.setBackgroundColor(selected ? 0xFF49A6F6 : 0);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedDay = key;
                    refresh();
                    if (daySelectedListener != null) {
                        daySelectedListener.onDaySelected(key);
                    }
                }
            });
            daysLay.addView(tv);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Text colour of the selected day.
     */
    public void setDaySelectionColorResId(int colorRes) {
        selectionColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    /**
     * Selects the given day (DateUtil.DEFAULT_DATE_FORMAT) without reporting it.
     */
    public void setViewData(String day) {
        selectedDay = day;
        refresh();
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.daySelectedListener = listener;
    }
}
