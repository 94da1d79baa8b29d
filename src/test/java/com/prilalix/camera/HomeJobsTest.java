/*
 * Drives the home screen end to end through AppDriver. Each test seeds an account and devices
 * through AppDriver.cloud(), signs in with AppDriver.home, then polls with AppDriver.waitFor until
 * the list, link status, badge or cache reaches the expected state. The first test checks the
 * device list, the alarm tab's badge, the cover cache, the Wi-Fi and NVR caches filled by a later
 * pull-to-refresh, and tab switching. The second long-presses a row into SortDevActivity, drags
 * the first row down past the other two, and saves the order, first with expired tokens and then
 * after a new sign-in. The home field is closed after every test.
 */
package com.prilalix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prilalix.camera.activity.homepage.SortDevActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.fragment.CameraFragment;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import RENVERA.MNJni;

/** The home screen's device list and its tabs, and sorting the devices. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The ordinal of the SDK's linked session status, computed once from the enum and compared
     * with what MNJni.GetDeviceLinkStatus returns for each serial.
     */
    private static final int LINKED = MNJni.MNDeviceLinkStatusCode.MNDEVICE_LINK_STATUS_CODE_t.MNP2P_SESSION_STATUS_LINKED.ordinal();

    /**
     * JUnit makes a new instance for each test, so this holds only the home screen of the running
     * test.
     */
    private HomeActivity home;

    /**
     * Runs after every test, passed or failed, so one test's home screen is gone before the next
     * test signs in.
     */
    @After
    public void closeHome() {
        AppDriver.close(home);
    }

    @Test
    public void deviceListLinksCachesAndRefreshes() {
        String user = "home-list@example.com";
        AppDriver.cloud().addAccount(user, "pw1234");
        AppDriver.cloud().addDevice(user, "HL0000001", "Hall", 1);
        AppDriver.cloud().addDevice(user, "HL0000002", "Recorder", 4);
        // The alarm is dated ten minutes back (600000 ms), which gives the alarm tab something
        // unread for its badge.
        AppDriver.cloud().addAlarm("HL0000001", 1, 0, System.currentTimeMillis() - 600000L, null);
        home = AppDriver.home(user, "pw1234");
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The list fills asynchronously after sign-in, so the count is polled for up to 15 s; 2
        // matches the two devices added above.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == 2);
        AppDriver.waitFor("both devices linked", 5, () -> MNJni.GetDeviceLinkStatus("HL0000001") == LINKED
                && MNJni.GetDeviceLinkStatus("HL0000002") == LINKED);
        ViewGroup tabs = (ViewGroup) AppDriver.find(home, R.id.tab);
        // Child 1 of the tab bar is the alarm tab, and its own child 1 is the badge whose
        // visibility is polled next.
        ViewGroup alarmTab = (ViewGroup) tabs.getChildAt(1);
        AppDriver.waitFor("the unread badge on the alarm tab", 10, () -> alarmTab.getChildAt(1).getVisibility() == View.VISIBLE);
        // The cover preference file is named from "CoverStoreBean" plus Constants.userid, so this
        // read is only meaningful after sign-in has set the user id.
        AppDriver.waitFor("the covers", 10, () -> SharedPreferUtils.read("CoverStoreBean" + Constants.userid, "coverStoreBean", "").contains("HL0000001"));

        // The SDK answers the Wi-Fi and NVR queries for linked devices only, and the list repeats them
        // no sooner than 5 s after the last: the next pull fills the caches.
        AppDriver.cloud().addDevice(user, "HL0000003", "Porch", 1);
        // Advances the main looper's clock by 6 s, past the 5 s gap, so the refresh is allowed to
        // repeat the Wi-Fi and NVR queries.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) AppDriver.find(home, R.id.refreshLay);
        // The same pull also fetches the device added after sign-in, so the count goes from 2 to
        // 3.
        AppDriver.pullToRefresh(refresh);
        AppDriver.waitFor("the device added meanwhile", 10, () -> list.getAdapter().getItemCount() == 3);
        // Rows outside the viewport are not laid out, so the list scrolls to index 2 before the
        // new name can be among the visible texts.
        list.scrollToPosition(2);
        AppDriver.waitFor("the new row", 2, () -> AppDriver.visibleTexts(home).contains("Porch"));
        // The Wi-Fi cache is a preference keyed by serial; the NVR cache is CameraFragment's
        // static map, checked for the key shown.
        AppDriver.waitFor("the Wi-Fi and NVR channel caches", 10, () -> !SharedPreferUtils.read("device_wifi_signal", "HL0000001", "").isEmpty()
                && CameraFragment.mNvrChannelsInfo.containsKey("HL00000020"));

        ViewPager pager = (ViewPager) AppDriver.find(home, R.id.viewPager);
        tabs.getChildAt(3).performClick();
        // Tab index and pager page match: tab 3 shows page 3 and tab 0 shows page 0.
        assertEquals(3, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The list found after the round trip must be the same view instance, so returning to page
        // 0 did not rebuild it.
        assertEquals(list, AppDriver.find(home, R.id.dev_recycler));
    }

    @Test
    public void sortDevicesByDragging() {
        String user = "home-sort@example.com";
        AppDriver.cloud().addAccount(user, "pw1234");
        AppDriver.cloud().addDevice(user, "HS0000001", "Alpha", 1);
        AppDriver.cloud().addDevice(user, "HS0000002", "Beta", 1);
        AppDriver.cloud().addDevice(user, "HS0000003", "Gamma", 1);
        home = AppDriver.home(user, "pw1234");
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == 3);
        // Robolectric records the started intent instead of launching it, so the sort screen is
        // started by hand below.
        AppDriver.find(home, R.id.item_click_lay).performLongClick();
        // Android hands extras to the next screen through a Parcel (a list arrives as an ArrayList)
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SortDevActivity.class.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back makes the extras travel as they do
        // between real screens; the data position must return to 0 before reading.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Activity sort = AppDriver.start(SortDevActivity.class, Intent.CREATOR.createFromParcel(parcel));

        RecyclerView rows = (RecyclerView) AppDriver.find(sort, R.id.recycler);
        View first = rows.getChildAt(0);
        // The touch point is the middle of the first row, in the RecyclerView's coordinates.
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The DOWN event comes before the long click so the long click and the moves that follow
        // form one gesture starting on the first row.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        first.performLongClick();
        // Moves down 8 px per step up to two and a half row heights, idling 16 ms (about one
        // frame) each step so the list can lay out and swap rows as the drag passes them; with 100
        // px rows that is 31 moves ending at 248 px.
        for (int dy = 8; dy <= first.getHeight() * 5 / 2; dy += 8) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // Releases 2.5 row heights below the start, past both other rows, so the dragged row lands
        // last.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 999, MotionEvent.ACTION_UP, x, y + first.getHeight() * 5 / 2f, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Alpha, dragged past Beta and Gamma, ends third.
        assertEquals(Arrays.asList("Beta", "Gamma", "Alpha"), names(((com.prilalix.camera.adapter.SortDevAdapter) rows.getAdapter()).getData()));

        // An expired session refuses the order: the screen stays and says so, and a second tap (after
        // the app signed in again) saves it.
        AppDriver.cloud().expireTokens(user);
        AppDriver.tap(sort, R.id.tv_complete);
        String refused = sort.getString(R.string.net_err_and_try);
        AppDriver.waitFor("the refusal", 10, () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A refused save must leave the screen open so the order can be sent again.
        assertTrue(!sort.isFinishing());
        // Each poll taps save again; once the app has signed in anew, one tap succeeds and the
        // screen finishes, which ends the wait.
        AppDriver.waitFor("the new sign-in", 10, () -> {
            AppDriver.tap(sort, R.id.tv_complete);
            return sort.isFinishing();
        });
        // The home list must show the saved order within 10 s.
        AppDriver.waitFor("the home list in the new order", 10, () ->
                names(((com.prilalix.camera.adapter.CameraFrgAdapter) list.getAdapter()).getData()).equals(Arrays.asList("Beta", "Gamma", "Alpha")));
    }

    /**
     * Collects device names in list order so two orders compare as plain lists; no devices gives
     * an empty list.
     */
    private static List<String> names(List<DevicesBean> devices) {
        List<String> names = new ArrayList<>();
        for (DevicesBean device : devices) {
            names.add(device.getDev_name());
        }
        return names;
    }
}
