/*
 * Robolectric tests of the 4G card screen and the sensor screen, both backed by data planted in
 * the fake cloud. The 4G screen is started directly with the extras it reads, once for a device
 * with card traffic and once for a device without a card. The sensor test seeds points and
 * history, opens the sensor from the home list and checks its pages, charts and live reading. Each
 * test keeps its home screen in a field, which the after-test hook closes.
 */
package com.prilalix.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import RENVERA.MNJni;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.sensor.LineChart;
import com.prilalix.camera.activity.sensor.SensorQuestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** A device's 4G card and traffic, and a sensor's values and day and week charts. */
@RunWith(RobolectricTestRunner.class)
public class FourGSensorJobsTest {
    /**
     * Milliseconds in one day, 86,400,000. It is used to date the traffic records one, two and
     * three days back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private HomeActivity home;

    @After
    public void closeHome() {
        AppDriver.close(home);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) AppDriver.find(activity, id)).getText().toString();
    }

    /**
     * Nothing in the app opens FourGActivity (the list's 4G menu opens the shop page), so it starts
     * with the extras it reads: the card, the remaining traffic, the week's use; a device without a
     * card says so.
     */
    @Test
    public void fourGCardTrafficAndWeek() throws Exception {
        String user = "fourg@example.com";
        AppDriver.cloud().addAccount(user, "pw123456");
        String id = AppDriver.cloud().addDevice(user, "FG0000001", "Road cam", 5);
        String bare = AppDriver.cloud().addDevice(user, "FG0000002", "Barn cam", 5);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (int i = 1; i <= 3; i++) {
            // Day i records 51200·i KB, so the records are dated yesterday, two days ago and three
            // days ago.
            AppDriver.cloud().addFourGTraffic("FG0000001", "89860012345678901234", day.format(new Date(System.currentTimeMillis() - i * DAY)), 51200L * i);
        }
        // Logging in is needed even though the 4G screen is started directly, because that screen
        // is expected to fetch the card from the cloud.
        home = AppDriver.home(user, "pw123456");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourGActivity.class);
        intent.putExtra("device_id", id);
        intent.putExtra("device_name", "Road cam");
        FourGActivity fourG = AppDriver.start(FourGActivity.class, intent);
        // The card number arrives asynchronously, so the test waits for any text before checking
        // it. Spaces are removed before comparing, because the screen may group the digits.
        AppDriver.waitFor("the card", 10, () -> ((TextView) fourG.findViewById(R.id.four_card)).getText().length() > 0);
        assertEquals("Road cam", text(fourG, R.id.four_name));
        assertTrue(text(fourG, R.id.four_card), text(fourG, R.id.four_card).replace(" ", "").contains("89860012345678901234"));
        assertEquals("1 GB / month", text(fourG, R.id.four_double));
        // 300 MB of 1024 used (51200 + 102400 + 153600 KB).
        assertEquals("724.0MB", text(fourG, R.id.tv_remaining_flow));

        AppDriver.tap(fourG, R.id.day7_traffic_statistics);
        // The 7-day tab switches the pager to page 1, where the week's bar chart is built once its
        // data arrives.
        assertEquals(1, ((ViewPager) fourG.findViewById(R.id.viewPager)).getCurrentItem());
        ViewGroup bars = (ViewGroup) AppDriver.find(fourG, R.id.customBarChart1);
        AppDriver.waitFor("the week's bars", 10, () -> bars.getChildCount() > 0);

        // The same intent is reused with only the device id changed. The name extra therefore
        // stays "Road cam" for the device without a card.
        intent.putExtra("device_id", bare);
        FourGActivity none = AppDriver.start(FourGActivity.class, intent);
        AppDriver.waitFor("the no-card message", 10, () -> none.findViewById(R.id.ll_no4g_card).getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.the_device_not_4G_card), text(none, R.id.tv_no_4g_card));
        assertEquals(View.GONE, none.findViewById(R.id.four_pay).getVisibility());
    }

    /** A sensor from the device list: its pages, the day and week history charts, the help page. */
    @Test
    public void sensorValuesChartsAndHelp() throws Exception {
        String user = "sensor@example.com";
        AppDriver.cloud().addAccount(user, "pw123456");
        AppDriver.cloud().addDevice(user, "SE0000001", "Living room air", 11);
        AppDriver.cloud().addSensorPoint("SE0000001", "pm", 1, 0);
        AppDriver.cloud().addSensorPoint("SE0000001", "tmp", 2, 1);
        AppDriver.cloud().addSensorPoint("SE0000001", "hum", 3, 0);
        long now = System.currentTimeMillis();
        // h takes the values 1, 7, …, 115, giving 20 hourly-spaced points over five days. The
        // newest point, h = 1, stores pm 31, tmp 216 and hum 46.
        for (int h = 1; h <= 5 * 24; h += 6) {
            AppDriver.cloud().addSensorValue("SE0000001", "pm", now - h * 3600000L, 30 + h % 10);
            AppDriver.cloud().addSensorValue("SE0000001", "tmp", now - h * 3600000L, 215 + h % 20);
            AppDriver.cloud().addSensorValue("SE0000001", "hum", now - h * 3600000L, 45 + h % 7);
        }
        home = AppDriver.home(user, "pw123456");
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // Both the adapter count and the laid-out child count must be 1, because the row is
        // clicked through getChildAt(0).
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // the sensor's own PM2.5 reading, which its live answer carries; it holds none of the others
        MNJni.RequestSensorDataConfig("SE0000001", "{\"method\":\"setConfig\",\"params\":{\"pm\":\"45\"}}", 8);
        list.getChildAt(0).findViewById(R.id.item_click_lay).performClick();
        Activity sensor = AppDriver.follow("the sensor screen", 5);
        assertEquals(SensorActivity.class, sensor.getClass());
        AppDriver.cover(home);
        ViewPager pages = (ViewPager) AppDriver.find(sensor, R.id.view_pager);
        // The three sensor points fill 2 pages. The temperature chart is on the second page.
        assertEquals(2, pages.getAdapter().getCount());

        LineChart pmDay = (LineChart) AppDriver.find(sensor, R.id.chartpmDay);
        AppDriver.waitFor("the day chart", 10, () -> pmDay.getData() != null);
        List<String> texts = AppDriver.visibleTexts(sensor);
        assertTrue(texts.toString(), texts.contains("PM2.5(μg/m³)") && texts.contains("°C") && texts.contains("%"));
        AppDriver.waitFor("the sensor's live reading", 5, () -> AppDriver.visibleTexts(sensor).contains("45.0"));
        texts = AppDriver.visibleTexts(sensor);
        // The newest history values are expected here: tmp 216 shown as 21.6, and hum 46 shown as
        // 46.0.
        assertTrue(texts.toString(), texts.contains("21.6") && texts.contains("46.0"));
        AppDriver.tap(sensor, R.id.sen_zhou);
        LineChart pmWeek = (LineChart) AppDriver.find(sensor, R.id.chartZhou);
        AppDriver.waitFor("the week chart", 10, () -> pmWeek.getData() != null);

        // Switching to page 1 shows the temperature day chart, whose data must already be loaded.
        pages.setCurrentItem(1);
        AppDriver.waitFor("the temperature page", 5, () -> sensor.findViewById(R.id.chartwdDay).getVisibility() == View.VISIBLE);
        assertTrue(((LineChart) sensor.findViewById(R.id.chartwdDay)).getData() != null);
        AppDriver.tap(sensor, R.id.sensor_quest);
        Activity help = AppDriver.follow("the sensor help", 5);
        assertEquals(SensorQuestActivity.class, help.getClass());
        // The help page is expected to show its temperature section for this sensor.
        assertEquals(View.VISIBLE, help.findViewById(R.id.sensor_tem).getVisibility());
    }
}
