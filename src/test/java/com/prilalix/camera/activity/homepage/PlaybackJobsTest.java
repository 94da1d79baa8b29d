/*
 * Covers the home screen's multi-screen view and the recording timeline opened from the live view.
 * seed gives a dedicated account five single-camera devices; only the first has a paid service and
 * today's recordings, two in the cloud and one on the card. The tests open screens through
 * AppDriver and LiveJobsTest's helpers and store the home screen in LiveJobsTest.home, so the
 * shared closeHome ends it after each test. The multi-screen test checks which device plays in
 * which window, and the timeline tests check card playback, speed, download, cloud playback and
 * the offer shown to an unpaid device.
 */
package com.prilalix.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import RENVERA.MNJni;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.player.PrilaLixPlayControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The multi-screen view from the home screen, and the timeline playback from the live view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class PlaybackJobsTest {
    static final String USER = "playback@example.com";
    static final String PASSWORD = "play123";
    static final String[] NAMES = {"Door", "Yard", "Gate", "Shed", "Pool"};

    @BeforeClass
    public static void seed() {
        AppDriver.cloud().addAccount(USER, PASSWORD);
        for (int i = 0; i < NAMES.length; i++) {
            // "PLAY000000" + i gives the serials PLAY0000000 to PLAY0000004, all of type 1, in the
            // order of NAMES.
            AppDriver.cloud().addDevice(USER, "PLAY000000" + i, NAMES[i], 1);
        }
        // Only PLAY0000000, Door at position 0, is marked paid, so Yard at position 1 gets the
        // cloud service offer in timelineOffersCloudServiceToAnUnpaidDevice.
        AppDriver.cloud().setPaid("PLAY0000000", 30);
        // today's recordings (the timeline opens on today): two in the cloud, from 00:01 and 00:20, one on the card
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        today.set(Calendar.SECOND, 0);
        // Offsets from 00:01:00 today: +600000 ms ends the first record at 00:11, and +1140000 to
        // +1740000 ms make the second run from 00:20 to 00:30.
        AppDriver.cloud().addRecord("PLAY0000000", 0, today.getTimeInMillis(), today.getTimeInMillis() + 600000L);
        AppDriver.cloud().addRecord("PLAY0000000", 0, today.getTimeInMillis() + 1140000L, today.getTimeInMillis() + 1740000L);
        // Locale.US keeps the date in ASCII digits, as yyyy-MM-dd, to build the card record's
        // start and end strings.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
        MNJni.addCardRecord("PLAY0000000", day + " 00:01:00", day + " 00:11:00");
    }

    @After
    public void closeHome() {
        // home is static in LiveJobsTest, so a fresh instance's closeHome ends whichever screen
        // either class stored there.
        new LiveJobsTest().closeHome();
    }

    static PrilaLixPlayControl player(Activity activity, int id) {
        return (PrilaLixPlayControl) activity.findViewById(id);
    }

    @Test
    public void multiScreenPlaysFourAndSwapsADevice() throws Exception {
        HomeActivity home = AppDriver.home(USER, PASSWORD);
        // Stored in the shared field so that closeHome ends this screen even though it is not
        // opened through openLive.
        LiveJobsTest.home = home;
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // All five devices must be listed before the multi-screen view opens, since the bar in it
        // must show a fifth device.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == NAMES.length);
        AppDriver.tap(home, R.id.iv_btn_multiScreen);
        Activity multi = AppDriver.follow("the multi-screen view", 5);
        assertEquals(MultiScreenVActivity.class, multi.getClass());
        // The two arrays are paired by index: window i shows its stream in players[i] and its
        // device's name in names[i].
        int[] players = {R.id.mn_play_control_1, R.id.mn_play_control_2, R.id.mn_play_control_3, R.id.mn_play_control_4};
        int[] names = {R.id.tv_dev_name_1, R.id.tv_dev_name_2, R.id.tv_dev_name_3, R.id.tv_dev_name_4};
        // The first four devices of the list fill the four windows in list order.
        for (int i = 0; i < 4; i++) {
            PrilaLixPlayControl window = player(multi, players[i]);
            AppDriver.waitFor(NAMES[i] + "'s stream", 10, window::isRunning);
            assertEquals(NAMES[i], ((TextView) multi.findViewById(names[i])).getText().toString());
        }

        // the fifth device from the bar goes into the selected window (the first)
        RecyclerView bar = multi.findViewById(R.id.m_recycler);
        bar.scrollToPosition(4);
        AppDriver.waitFor("the fifth device in the bar", 5, () -> bar.findViewHolderForAdapterPosition(4) != null);
        bar.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.per_lay).performClick();
        AppDriver.waitFor("Pool in the first window", 10, () -> NAMES[4].equals(((TextView) multi.findViewById(names[0])).getText().toString())
                && player(multi, players[0]).isRunning());

        // After expand, the shrink button must be the visible one.
        AppDriver.tap(multi, R.id.iv_expand);
        assertEquals(View.VISIBLE, multi.findViewById(R.id.iv_shrink).getVisibility());
        AppDriver.tap(multi, R.id.iv_back);
        AppDriver.waitFor("the multi-screen view to close", 5, multi::isFinishing);

        // the full-screen grid, which nothing in the app opens: its four panes play the first four
        Activity grid = AppDriver.start(MultiScreenActivity.class, null);
        // The player lookup runs once, when the method reference is made, so the grid must already
        // hold that view.
        AppDriver.waitFor("the grid's fourth stream", 10, player(grid, R.id.mn_play_control_4)::isRunning);
        AppDriver.close(grid);
    }

    @Test
    public void timelinePlaysCardAndCloudRecordings() throws Exception {
        // Position 0 is Door, the paid device with the seeded recordings.
        LivePlayActivity live = LiveJobsTest.openLive(AppDriver.home(USER, PASSWORD), 0);
        LiveJobsTest.press(live, R.id.tv_tab_live_callback);
        Activity ruler = AppDriver.follow("the timeline", 5);
        assertEquals(RulerAcrdActivity.class, ruler.getClass());
        PrilaLixPlayControl player = player(ruler, R.id.mn_play_control);
        // The timeline opens on card playback, whose record starts at 00:01:00.
        AppDriver.waitFor("the card recording", 10, player::isRunning);
        assertTrue(AppDriver.visibleTexts(ruler).contains("00:01:00"));

        LiveJobsTest.press(ruler, R.id.tv_quick_view);
        PopupWindow speeds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) speeds.getContentView()).getChildAt(0).performClick();
        assertEquals(ruler.getString(R.string.two_speed_play), ((TextView) ruler.findViewById(R.id.tv_quick_view)).getText().toString());

        // Counted before the download, as in LiveJobsTest, so the check is one more .mp4 than
        // before.
        int videos = LiveJobsTest.files(Constants.RecordPath, ".mp4");
        LiveJobsTest.press(ruler, R.id.btnDownload);
        LiveJobsTest.waitToast(R.string.download_task_suc);
        assertEquals(videos + 1, LiveJobsTest.files(Constants.RecordPath, ".mp4"));

        LiveJobsTest.press(ruler, R.id.tv_cloud_playback);
        TextView cloudTime = ruler.findViewById(R.id.tv_line_hms_cloud);
        // Waits for either cloud record's start time, then requires 00:20:00, the later of the
        // two.
        AppDriver.waitFor("a cloud recording", 10, () -> cloudTime.getText().toString().matches("00:(01|20):00"));
        assertEquals("the latest first", "00:20:00", cloudTime.getText().toString());
        // The same player view that played the card recording must run the cloud one.
        AppDriver.waitFor("the cloud recording", 10, player::isRunning);

        // back to the live view, whose stream starts again
        LiveJobsTest.press(ruler, R.id.btn_back_video);
        AppDriver.waitFor("the timeline to close", 5, ruler::isFinishing);
        // The timeline's cancelled result goes back to the live view by hand, which makes its
        // stream start again.
        shadowOf(live).receiveResult(ruler.getIntent(), Activity.RESULT_CANCELED, null);
        AppDriver.waitFor("the live stream again", 10, player(live, R.id.mn_play_control)::isRunning);
    }

    @Test
    public void timelineOffersCloudServiceToAnUnpaidDevice() throws Exception {
        // Position 1 is Yard, which has no paid service.
        LivePlayActivity live = LiveJobsTest.openLive(AppDriver.home(USER, PASSWORD), 1);
        LiveJobsTest.press(live, R.id.tv_tab_live_callback);
        Activity ruler = AppDriver.follow("the timeline", 5);
        LiveJobsTest.press(ruler, R.id.tv_cloud_playback);
        AppDriver.waitFor("the offer", 10, () -> AppDriver.visibleTexts(ruler).contains(ruler.getString(R.string.cloud_go_receive)));
    }
}
