/*
 * refresh() rebuilds everything: it recreates the header text and every day cell from showYear,
 * showMonth, the picked day, the alarm map and the picking flag. Each change to one of those calls
 * refresh(). A day click stores the day in selected, redraws, and then tells the listener.
 */
package com.prilalix.camera.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a header with the previous and next month buttons, then the days in rows of
 * seven. Days that have alarms are drawn in blue; the picked day is highlighted. Months count
 * from 1.
 */
public class MCalendarView extends LinearLayout {
    private TextView tvMonth;
    private LinearLayout daysLay;
    private int showYear;
    private int showMonth;
    /**
     * Year, month counted from 1, and day of the picked day; it may lie in a different month from
     * the one shown.
     */
    private int[] selected = new int[3];
    private boolean allTimeVisible = true;
    /**
     * Only the keys are used, as day keys in the CalendarUtil format.
     */
    private Map<String, Object> hadAlarmMap = new HashMap<>();
    private OnDayClickLinstener dayClickLinstener;

    public MCalendarView(Context context) {
        this(context, null);
    }

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        Calendar today = Calendar.getInstance();
        selected[0] = showYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1 that keeps months counted from 1 throughout
        // this view.
        selected[1] = showMonth = today.get(Calendar.MONTH) + 1;
        selected[2] = today.get(Calendar.DAY_OF_MONTH);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        TextView tvPre = newCell(context, "<");
        tvMonth = newCell(context, "");
        TextView tvNext = newCell(context, ">");
        header.addView(tvPre, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(tvMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        header.addView(tvNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        daysLay = new LinearLayout(context);
        daysLay.setOrientation(VERTICAL);
        addView(daysLay);
        tvPre.setOnClickListener(v -> moveMonth(-1));
        tvNext.setOnClickListener(v -> moveMonth(1));
        refresh();
    }

    private TextView newCell(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setText(text);
        return tv;
    }

    private void moveMonth(int step) {
        // Wraps across years: stepping back from month 1 of year y shows month 12 of year y - 1.
        showMonth += step;
        if (showMonth < 1) {
            showMonth = 12;
            showYear--;
        } else if (showMonth > 12) {
            showMonth = 1;
            showYear++;
        }
        refresh();
    }

    private void refresh() {
        Context context = getContext();
        tvMonth.setText(String.format(Locale.US, "%04d-%02d", showYear, showMonth));
        // Old rows and their listeners are dropped each time, so nothing from the previous month
        // stays.
        daysLay.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(showYear, showMonth - 1, 1);
        // This is the number of blank cells before day 1. DAY_OF_WEEK is 1 for Sunday, so weeks
        // start on Sunday, and a month that begins on a Wednesday gets 3 blanks.
        int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();
        LinearLayout row = null;
        // A new row starts every 7 cells; for example, 3 blanks and 31 days give 34 cells in 5
        // rows, the last holding 6.
        for (int cell = 0; cell < firstWeekDay + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                daysLay.addView(row);
            }
            // Zero or negative for the leading blanks, which get empty text and no click handling.
            int day = cell - firstWeekDay + 1;
            TextView tvDay = newCell(context, day > 0 ? String.valueOf(day) : "");
            row.addView(tvDay, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (day <= 0) {
                continue;
            }
            calendar.set(showYear, showMonth - 1, day);
            // today still holds the current time of day, so only days after today count as future;
            // today itself does not.
            boolean future = calendar.after(today);
            // The alarm colour wins over the future grey, so future days that have alarms are
            // still marked.
            if (hadAlarmMap.containsKey(CalendarUtil.getTimeKey(showYear, showMonth, day))) {
                tvDay.setTextColor(0xFF49A6F6);
            } else if (future) {
                tvDay.setTextColor(0xFFCCCCCC);
            }
            if (selected[0] == showYear && selected[1] == showMonth && selected[2] == day) {
                tvDay.setBackgroundColor(0xFFE8F3FD);
            }
            // When allTimeVisible is false, future days keep their look but get no listener.
            if (future && !allTimeVisible) {
                continue;
            }
            final int pickDay = day;
            tvDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected[0] = showYear;
                    selected[1] = showMonth;
                    selected[2] = pickDay;
                    // refresh rebuilds before the listener is told, so the highlight is already
                    // shown when it runs.
                    refresh();
                    if (dayClickLinstener != null) {
                        dayClickLinstener.onDayClick(showYear, showMonth, pickDay);
                    }
                }
            });
        }
        // Pads the last row with blank cells so its days keep the same width as those in the rows
        // above.
        while (row != null && row.getChildCount() < 7) {
            row.addView(newCell(context, ""), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * false leaves the days after today out of picking.
     */
    public void setAllTimeVisibity(boolean visible) {
        allTimeVisible = visible;
        refresh();
    }

    /**
     * Keys are the days in DateUtil.DEFAULT_DATE_FORMAT; those days are marked.
     */
    public void setHadAlarm(Map<String, ?> hadAlarm) {
        hadAlarmMap.clear();
        // Copies the entries, so later changes to the caller's map are not seen until this is
        // called again.
        hadAlarmMap.putAll(hadAlarm);
        refresh();
    }

    public void setOnDayClickLinstener(OnDayClickLinstener linstener) {
        this.dayClickLinstener = linstener;
    }

    /**
     * The picked day as year, month and day; today until a day is picked.
     */
    public int[] getTime() {
        // Returns a copy, so callers cannot change the picked day through it.
        return new int[]{selected[0], selected[1], selected[2]};
    }
}
