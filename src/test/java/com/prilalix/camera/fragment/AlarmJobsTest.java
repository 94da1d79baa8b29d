/*
 * Checks the Messages tab's alarm list and the screens that play an alarm's cloud clip, with
 * alarms placed in the test cloud before the home screen opens. Each test makes a fresh account
 * through account(), which bumps the static counter, and then reads the counter to build the same
 * serials. today(minute) gives times in the first hour of the current day, so the minute sets the
 * order of alarms. Filters and edits go through the app's popup windows and dialogs, found by
 * visible text. Effects are checked in the adapter and in the cloud's stored alarms, where the
 * tests wait for status 1 after a read.
 */
package com.prilalix.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.alarm.CloudPlayActivity;
import com.prilalix.camera.activity.alarm.SeeMoreAlarmActivity;
import com.prilalix.camera.activity.alarm.TimeSelectActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.widget.media.PlayCloudAlarmDlg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The alarm list on the Messages tab, and an alarm's cloud clip. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {
    /**
     * All accounts made here share this password.
     */
    private static final String PASSWORD = "alarm1";
    /**
     * Static, so numbers keep rising across the tests of one run and each test gets new addresses
     * and serials.
     */
    private static int accounts;
    /**
     * Set by messagesTab or by a test itself, and closed after each test.
     */
    private HomeActivity home;

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /** A new account with the devices Porch and Yard; its serials start with the returned prefix. */
    private static String account() {
        // Pre-increment: the first account is number 1, and the counter already holds the number
        // the serials use.
        String user = "oldset-alarm" + (++accounts) + "@example.com";
        AppDriver.cloud().addAccount(user, PASSWORD);
        // Serials are SNAL, the account number, then P for Porch or Y for Yard, e.g. SNAL1P and
        // SNAL1Y for the first account.
        AppDriver.cloud().addDevice(user, "SNAL" + accounts + "P", "Porch", 1);
        AppDriver.cloud().addDevice(user, "SNAL" + accounts + "Y", "Yard", 1);
        return user;
    }

    private static long today(int minute) {
        // Only hour and minute are set, so the current seconds and milliseconds remain; today(21)
        // is 00:21 today.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /** The alarm list on the user's Messages tab, once its first page is shown. */
    private RecyclerView messagesTab(String user, int rows) {
        home = AppDriver.home(user, PASSWORD);
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(1).performClick();
        RecyclerView list = home.findViewById(R.id.alarm_XRecycer);
        // The tab child at index 1 is Messages; rows is the first page's size, so the wait fails
        // if more or fewer alarms arrive.
        AppDriver.waitFor("the alarm list", 15, () -> list.isShown() && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** A finger drags the list up by most of its height and lets go. */
    private static void swipeUp(View list) {
        // With a height of 1000, y is 900: eight moves 50 ms apart go from 810 to 180, and the up
        // event lands at 90.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * y / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y / 10, 0));
        // Idles the main looper for a second so the drag's effects, such as loading more, can run
        // before the count is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Taps the row of the popup the app showed last that shows this text. */
    private static void pick(String text) {
        // Robolectric tracks popups on the application's shadow; the latest is the menu the
        // previous tap opened.
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    private static void tapText(View content, String text) {
        View row = withText(content, text);
        assertTrue("no popup row " + text, row != null);
        // Climbs from the text to its first clickable ancestor, the view holding the click
        // listener.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** The last view showing this text (a dialog's buttons come after its title). */
    private static View withText(View view, String text) {
        // A match in a later child replaces an earlier one, so the last match in traversal order
        // is returned.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = withText(((ViewGroup) view).getChildAt(i), text);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    @Test
    public void alarmListPagesAndFiltersByDeviceTypeAndDay() {
        String user = account();
        String sn = "SNAL" + accounts;
        // Twenty-two Porch alarms at minutes 0 to 21 plus one Yard alarm three days back make 23
        // rows: a first page of 20, then 3 more.
        for (int i = 0; i < 22; i++) {
            AppDriver.cloud().addAlarm(sn + "P", 8, 0, today(i), null);
        }
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        AppDriver.cloud().addAlarm(sn + "Y", 3, 4, earlier.getTimeInMillis(), null);
        RecyclerView list = messagesTab(user, 20);
        // The list opens with every day, under the unfiltered label.
        assertEquals(home.getString(R.string.tv_unlimited), ((TextView) home.findViewById(R.id.tv_times)).getText().toString());

        // Up to 40 swipes, ending as soon as the count leaves 20; the wait below then checks it
        // reached 23.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 20; i++) {
            swipeUp(list);
        }
        AppDriver.waitFor("the second page", 15, () -> list.getAdapter().getItemCount() == 23);

        AppDriver.tap(home, R.id.tv_devs);
        // Only Yard's alarm from three days back remains, and the list then shows the alarm_finstr
        // text.
        pick("Yard");
        AppDriver.waitFor("the Yard alarms", 15, () -> list.getAdapter().getItemCount() == 1);
        assertTrue(AppDriver.visibleTexts(home).contains(home.getString(R.string.alarm_finstr)));

        AppDriver.tap(home, R.id.tv_msgTyps);
        // With Yard chosen, this type matches none of its alarms, so the empty message shows.
        pick(home.getString(R.string.alarm_go));
        TextView empty = (TextView) home.findViewById(R.id.tv_err_msg);
        AppDriver.waitFor("no motion alarms of Yard", 15, () -> home.getString(R.string.no_alarm_message).equals(empty.getText().toString()));

        // Each step waits for a state the previous one cannot show, so no answer is still on its way.
        AppDriver.tap(home, R.id.tv_devs);
        pick(home.getString(R.string.all_device));
        // All devices with the type kept: a first page of 20 of Porch's 22 alarms.
        AppDriver.waitFor("the motion alarms of all devices", 15, () -> list.isShown() && list.getAdapter().getItemCount() == 20);
        AppDriver.tap(home, R.id.tv_times);
        // The day is picked by its day-of-month number; that day holds only Yard's alarm, which
        // the type filter excludes.
        pick(String.valueOf(earlier.get(Calendar.DAY_OF_MONTH)));
        AppDriver.waitFor("no motion alarms that day", 15, () -> !list.isShown() && home.getString(R.string.no_alarm_message).equals(empty.getText().toString()));
        AppDriver.tap(home, R.id.tv_msgTyps);
        pick(home.getString(R.string.all_msg));
        // Clearing the type brings back that day's single alarm.
        AppDriver.waitFor("the day's alarms of all types", 15, () -> list.isShown() && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void markReadAndDeleteChangeTheCloudAndTheUnreadFlag() {
        String user = account();
        String sn = "SNAL" + accounts + "P";
        // first is at 00:02 and second at 00:01, so first sorts on top and is the row 0 deleted
        // below.
        String first = AppDriver.cloud().addAlarm(sn, 8, 0, today(2), null);
        String second = AppDriver.cloud().addAlarm(sn, 8, 0, today(1), null);
        RecyclerView list = messagesTab(user, 2);
        // Read once before marking, so the same view is watched until it hides.
        View flag = unreadFlag();
        AppDriver.waitFor("the unread flag", 15, flag::isShown);

        AppDriver.tap(home, R.id.iv_edit_view);
        AppDriver.tap(home, R.id.tv_select_current);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_mark_read_lay).performClick();
        // Both alarms must reach status 1 in the cloud, not only look read on screen.
        AppDriver.waitFor("both marked read", 15, () -> AppDriver.cloud().getAlarm(first).getIntValue("status") == 1
                && AppDriver.cloud().getAlarm(second).getIntValue("status") == 1);
        AppDriver.waitFor("the unread flag cleared", 15, () -> !flag.isShown());

        AppDriver.tap(home, R.id.iv_edit_view);
        // Row 0's menu has a delete entry, then a dialog; withText returns the last delete text
        // there, the button rather than the title.
        list.getChildAt(0).findViewById(R.id.rl_alarm_main_lay).performClick();
        pick(home.getString(R.string.delete));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.delete));
        AppDriver.waitFor("the first alarm deleted", 15, () -> list.getAdapter().getItemCount() == 1);
        assertNull(AppDriver.cloud().getAlarm(first));
        assertTrue(AppDriver.cloud().getAlarm(second) != null);
    }

    /** The Messages tab's unread point. */
    private View unreadFlag() {
        ViewGroup item = (ViewGroup) ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(1);
        List<View> found = new ArrayList<>();
        // Looks for views whose text contains a single space, case-insensitively; the cast goes
        // through List<?> because the method takes an ArrayList. With no match the whole tab item
        // is watched instead.
        item.findViewsWithText((ArrayList<View>) (List<?>) found, " ", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? item : found.get(0);
    }

    @Test
    public void alarmOpensItsCloudClipMarkedReadAndDownloads() {
        String user = account();
        String id = AppDriver.cloud().addAlarm("SNAL" + accounts + "P", 8, 0, today(3), null);
        // A Door device of type 2 with an alarm at 00:01; its row is the one the call_rejected
        // check below finds.
        AppDriver.cloud().addDevice(user, "SNAL" + accounts + "D", "Door", 2);
        AppDriver.cloud().addAlarm("SNAL" + accounts + "D", 10, 2, today(1), null);
        RecyclerView list = messagesTab(user, 2);
        // A rejected call is named as one, beside its reject icon.
        assertTrue(AppDriver.visibleTexts(home).contains(home.getString(R.string.call_rejected)));
        // Row 0 is the Porch alarm at 00:03, newer than the Door one.
        list.getChildAt(0).findViewById(R.id.rl_alarm_main_lay).performClick();
        Activity play = AppDriver.follow("the clip", 5);
        assertEquals(CloudPlayActivity.class, play.getClass());
        assertTrue(AppDriver.visibleTexts(play).contains("Porch"));
        // Opening the clip alone marks the alarm read in the cloud.
        AppDriver.waitFor("the alarm marked read", 15, () -> AppDriver.cloud().getAlarm(id).getIntValue("status") == 1);

        // The tip box stays up while playing; its "getting data" message goes when the clip runs.
        AppDriver.waitFor("the clip playing", 15, () -> play.findViewById(R.id.tv_tipmsg).getVisibility() != View.VISIBLE);
        // The download is asked for only after the tip box has gone.
        AppDriver.tap(play, R.id.tv_download_it);
        String done = play.getString(R.string.dy_succ);
        AppDriver.waitFor("the download", 15, () -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushedAlarmOpensItsClipMarkedRead() {
        String user = account();
        String sn = "SNAL" + accounts + "P";
        AppDriver.cloud().addAlarm(sn, 8, 0, today(4), null);
        String pushed = AppDriver.cloud().addAlarm(sn, 8, 0, today(1), null);
        home = AppDriver.home(user, PASSWORD);
        // The bean names the older of the two alarms by id, so the screen must open that one
        // rather than the newest.
        PushInfoBean push = new PushInfoBean();
        push.setDeviceSn(sn);
        push.setAlarmId(pushed);
        push.setAlarmType("8");
        push.setSubAlarmType("0");
        Activity play = AppDriver.start(CloudPlayActivity.class,
                new Intent(home, CloudPlayActivity.class).putExtra("push_info", push));
        AppDriver.waitFor("the pushed alarm marked read", 15, () -> AppDriver.cloud().getAlarm(pushed).getIntValue("status") == 1);
        assertTrue(AppDriver.visibleTexts(play).contains("Porch"));
        // Closed here, since closeHome ends only the home screen.
        AppDriver.close(play);
    }

    @Test
    public void homeRowAlarmPlaysInTheDialogMarkedRead() {
        String user = account();
        String id = AppDriver.cloud().addAlarm("SNAL" + accounts + "P", 8, 0, today(5), null);
        home = AppDriver.home(user, PASSWORD);
        RecyclerView devices = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // Both devices must be listed before the row's message control is tapped.
        AppDriver.waitFor("the device list", 15, () -> devices.getAdapter().getItemCount() == 2);
        AppDriver.tap(home, R.id.menu_msg);
        AppDriver.waitFor("the row's alarms", 15, () -> home.findViewById(R.id.msg_img) != null && home.findViewById(R.id.msg_img).isShown());
        AppDriver.tap(home, R.id.msg_img);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayCloudAlarmDlg);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        AppDriver.waitFor("the alarm marked read", 15, () -> AppDriver.cloud().getAlarm(id).getIntValue("status") == 1);
        // Dismissed so the dialog does not outlive the test.
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void seeMoreListsOneDevicesAlarmsAndTimeSelectMarksAlarmDays() {
        String user = account();
        String sn = "SNAL" + accounts;
        AppDriver.cloud().addAlarm(sn + "P", 8, 0, today(6), null);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -2);
        AppDriver.cloud().addAlarm(sn + "Y", 8, 0, earlier.getTimeInMillis(), null);
        home = AppDriver.home(user, PASSWORD);
        // As a user, opens a device's alarms once the home list (and its cached copy) is there.
        RecyclerView devices = home.findViewById(R.id.dev_recycler);
        AppDriver.waitFor("the device list", 15, () -> devices.getAdapter().getItemCount() == 2);
        // Built by hand with Yard's serial, name and type 1, and handed to both screens as
        // device_info.
        DevicesBean yard = new DevicesBean();
        yard.setSn(sn + "Y");
        yard.setDev_name("Yard");
        yard.setType(1);

        Activity more = AppDriver.start(SeeMoreAlarmActivity.class,
                new Intent(home, SeeMoreAlarmActivity.class).putExtra("device_info", yard));
        RecyclerView list = more.findViewById(R.id.alarm_XRecycer);
        // The page asks for every device's alarms as it opens and for Yard's once it is handed Yard,
        // and the two answers may come in either order; the user's pull, with Yard chosen, decides.
        AppDriver.waitFor("the first alarms", 15, list::isShown);
        // A two-second pause in wall time, inside a 5-second wait, lets both opening answers
        // arrive before the pull.
        long settled = System.currentTimeMillis() + 2000;
        AppDriver.waitFor("the first answers", 5, () -> System.currentTimeMillis() > settled);
        AppDriver.pullToRefresh(more.findViewById(R.id.refreshLay));
        AppDriver.waitFor("Yard's alarms", 15, () -> list.isShown() && list.getAdapter().getItemCount() == 1);
        // Idles another second and checks again, so a late answer for all devices would show up as
        // extra rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, list.getAdapter().getItemCount());
        AppDriver.close(more);

        Activity select = AppDriver.start(TimeSelectActivity.class, new Intent(home, TimeSelectActivity.class)
                .putExtra("device_info", yard).putExtra("cloudVideo", true));
        // The calendar's text view with the day-of-month number from two days back; withText
        // returns the last view with that number.
        TextView day = (TextView) withText(select.findViewById(R.id.calendarView), String.valueOf(earlier.get(Calendar.DAY_OF_MONTH)));
        // The whole ARGB color, alpha included, must match before the day is clicked.
        AppDriver.waitFor("the alarm day marked", 15, () -> day.getCurrentTextColor() == 0xFF49A6F6);
        day.performClick();
        AppDriver.tap(select, R.id.tv_ok);
        // The OK tap sets the result; the chosen day and the cloud flag come back as extras.
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(earlier.get(Calendar.DAY_OF_MONTH), result.getIntExtra("day", 0));
        assertTrue(result.getBooleanExtra("isCloudVideo", false));
    }
}
