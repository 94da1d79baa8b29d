/*
 * Drives the camera live view end to end under Robolectric. seed gives this class's own account
 * three devices and an alarm. openLive taps a row of the home screen's device list and waits until
 * the LivePlayActivity's player runs. Each test then presses controls and checks toasts, view
 * tags, files on disk, dialogs and the screens that get started. The static home field holds the
 * screen opened last so that closeHome can end it after every test. PlaybackJobsTest reuses
 * openLive, press, files, waitToast and that same field.
 */
package com.prilalix.camera.activity.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.devconfiguration.DevSetMainActivity;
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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live view opened from the home screen's device list, and its presets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class LiveJobsTest {
    /**
     * Credentials of the account that seed creates; only the tests that pass USER and PASSWORD see
     * its three devices, while liveViewSoundSnapshotRecordQuality logs in with AppDriver's own
     * account.
     */
    static final String USER = "live@example.com";
    static final String PASSWORD = "live123";
    /**
     * Filled by seed with the id the cloud returns, so alarmPanelPlaysAndMarksTheAlarm can read
     * that alarm's status back.
     */
    static String alarmId;

    /** Our own account: a camera with an alarm, a pan-tilt camera (type 7) and an NVR (type 4), in list order. */
    @BeforeClass
    public static void seed() {
        AppDriver.cloud().addAccount(USER, PASSWORD);
        // The order of the addDevice calls is the list order, which openLive relies on: position 0
        // is Porch, 1 is Hall and 2 is Recorder.
        AppDriver.cloud().addDevice(USER, "LIVE0000001", "Porch", 1);
        AppDriver.cloud().addDevice(USER, "LIVE0000007", "Hall", 7);
        AppDriver.cloud().addDevice(USER, "LIVE0000004", "Recorder", 4);
        // The alarm is stamped 600000 ms, ten minutes, before now, and it belongs to Porch, the
        // device at position 0.
        alarmId = AppDriver.cloud().addAlarm("LIVE0000001", 8, 0, System.currentTimeMillis() - 600000L, null);
    }

    /**
     * Static, so the one field is shared across instances and with PlaybackJobsTest, which stores
     * its own home screens here and whose closeHome ends them through a fresh LiveJobsTest.
     */
    static HomeActivity home;

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        if (home != null) {
            // Cleared after closing so the next test's closeHome does not close an already ended
            // screen when that test never opened one.
            AppDriver.close(home);
            home = null;
        }
    }

    /** Opens the live view of the listed device at this position as the user does, and waits for its stream. */
    static LivePlayActivity openLive(HomeActivity homeScreen, int position) {
        home = homeScreen;
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The condition is count > position, so the row to tap exists; for position 2 the list
        // needs at least three devices.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() > position);
        // A RecyclerView builds view holders only for rows it has laid out, so the row is scrolled
        // into view first and then awaited before its holder is used.
        list.scrollToPosition(position);
        AppDriver.waitFor("the device's row", 5, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_click_lay).performClick();
        Activity live = AppDriver.follow("the live view", 5);
        assertEquals(LivePlayActivity.class, live.getClass());
        AppDriver.cover(home);
        // player::isRunning binds this player instance when the reference is made, so the wait
        // polls the view found here.
        PrilaLixPlayControl player = (PrilaLixPlayControl) AppDriver.find(live, R.id.mn_play_control);
        AppDriver.waitFor("the stream", 10, player::isRunning);
        return (LivePlayActivity) live;
    }

    /** A tap as a user makes it: not within the 150 ms that the live view drops as a double tap. */
    static void press(Activity activity, int id) throws InterruptedException {
        // 160 ms is 10 ms more than the 150 ms window, so two presses in a row are never taken as
        // a double tap.
        Thread.sleep(160);
        AppDriver.tap(activity, id);
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The event is aimed at the view's centre; a MOVE is placed a third of the height higher.
        // For a view 300 px tall, DOWN lands at y 150 and MOVE at y 50, which is what drags the
        // pan-tilt rocker upward.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f - (action == MotionEvent.ACTION_MOVE ? view.getHeight() / 3f : 0), 0));
        AppDriver.waitFor("the touch", 1, () -> true);
    }

    static void click(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        touch(view, MotionEvent.ACTION_UP);
    }

    /**
     * Depth-first search for any TextView whose text equals the given string exactly;
     * contentEquals also accepts styled text, and an empty group yields false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static int files(String dir, String suffix) {
        // listFiles gives null when the directory is missing or cannot be read, which counts as
        // zero files here rather than throwing.
        File[] found = new File(dir).listFiles((d, name) -> name.endsWith(suffix));
        return found == null ? 0 : found.length;
    }

    /**
     * Sums the sizes of every matching file in the directory, including files left there by
     * earlier tests, and gives 0 for a missing directory.
     */
    static long bytes(String dir, String suffix) {
        long total = 0;
        File[] found = new File(dir).listFiles((d, name) -> name.endsWith(suffix));
        for (int i = 0; found != null && i < found.length; i++) {
            total += found[i].length();
        }
        return total;
    }

    static void waitToast(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        // Only the most recent toast is compared, so a later toast replacing the expected one
        // before a poll makes the wait fail.
        AppDriver.waitFor(expected, 5, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveViewSoundSnapshotRecordQuality() throws Exception {
        // Logs in with AppDriver's account, so the title checked next is the first of
        // AppDriver.DEVICE_NAMES rather than Porch.
        LivePlayActivity live = openLive(AppDriver.home(AppDriver.USER, AppDriver.PASSWORD), 0);
        assertEquals(AppDriver.DEVICE_NAMES[0], ((TextView) AppDriver.find(live, R.id.tv_title)).getText().toString());

        List<byte[]> heard = new CopyOnWriteArrayList<>();
        // Collects every buffer written to an AudioTrack; the list is copy-on-write because the
        // listener may be called off the test thread while the wait reads it.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> heard.add(data));
        press(live, R.id.btnVoice);
        assertEquals("on", AppDriver.find(live, R.id.btnVoice).getTag());
        AppDriver.waitFor("the sound", 5, () -> !heard.isEmpty());

        // Files are counted before and after each action, so leftovers from earlier runs do not
        // matter: 3 existing snapshots must become exactly 4.
        int pictures = files(Constants.ImagePath, ".bmp");
        click(AppDriver.find(live, R.id.btnCot));
        assertEquals(live.getString(R.string.screenshot_success), ShadowToast.getTextOfLatestToast());
        assertEquals(pictures + 1, files(Constants.ImagePath, ".bmp"));

        int videos = files(Constants.RecordPath, ".mp4");
        press(live, R.id.btnVideoTape);
        assertEquals(live.getString(R.string.task_videoing), ShadowToast.getTextOfLatestToast());
        // While recording, Back and the settings button are both refused with the same toast and
        // the screen stays open.
        press(live, R.id.btn_back_video);
        assertEquals(live.getString(R.string.tv_recording_please_stop_and_try), ShadowToast.getTextOfLatestToast());
        press(live, R.id.live_set);
        assertEquals(live.getString(R.string.tv_recording_please_stop_and_try), ShadowToast.getTextOfLatestToast());
        // Shorter recordings than 100 KB are thrown away as too short.
        AppDriver.waitFor("a long enough recording", 5, () -> bytes(Constants.RecordPath, ".h264") >= 1024 * 100);
        press(live, R.id.btnVideoTape);
        waitToast(R.string.task_videosucc);
        assertEquals(videos + 1, files(Constants.RecordPath, ".mp4"));

        press(live, R.id.iv_switch_stream);
        // The quality picker shows as a PopupWindow, taken as the application's latest one; its
        // first row selects the value the button's tag then holds as "0".
        PopupWindow quality = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(quality.isShowing());
        ((ViewGroup) quality.getContentView()).getChildAt(0).performClick();
        assertEquals("0", AppDriver.find(live, R.id.iv_switch_stream).getTag());

        // The settings refused while recording open once it stopped.
        press(live, R.id.live_set);
        // The earlier settings press, made while recording, started nothing, so the next started
        // activity is the one from this press.
        assertEquals(DevSetMainActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        press(live, R.id.btn_back_video);
        AppDriver.waitFor("the live view to close", 5, live::isFinishing);
    }

    @Test
    public void talkAsksForTheMicrophone() throws Exception {
        // Position 0 of this class's own account is Porch.
        LivePlayActivity live = openLive(AppDriver.home(USER, PASSWORD), 0);
        View talk = AppDriver.find(live, R.id.tv_hold_and_talk);
        touch(talk, MotionEvent.ACTION_DOWN);
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(live).getLastRequestedPermission().requestedPermissions[0]);
        // the user refuses: the app explains and offers the settings
        live.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing() && shows(refused.getWindow().getDecorView(), live.getString(R.string.go_to_settings)));
        refused.dismiss();
        // granted: talk runs while the button is held
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        View tip = live.findViewById(R.id.ll_istalk_tip_lay);
        touch(talk, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, tip.getVisibility());
        touch(talk, MotionEvent.ACTION_UP);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** Full screen turns the live view itself: the stream goes on, the player alone fills the screen, Back turns it back. */
    @Test
    public void fullScreenTurnsTheSameScreen() throws Exception {
        LivePlayActivity live = openLive(AppDriver.home(USER, PASSWORD), 0);
        PrilaLixPlayControl player = (PrilaLixPlayControl) AppDriver.find(live, R.id.mn_play_control);
        View content = live.findViewById(android.R.id.content);
        press(live, R.id.iv_realplayer_fullscreen);
        // AppDriver.turn must give back this same instance, so the activity is not recreated and
        // the running stream carries on.
        assertSame(live, AppDriver.turn(live));
        assertTrue(player.isRunning());
        assertEquals(content.getHeight(), player.getHeight());
        assertFalse(live.findViewById(R.id.ll_bottom_lay).isShown());

        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertSame(live, AppDriver.turn(live));
        assertTrue(player.isRunning() && live.findViewById(R.id.ll_bottom_lay).isShown());
        // The third argument is a tolerance: with a 700 px content area the player must be 233 px
        // tall, give or take 70, so anything from 163 to 303 passes.
        assertEquals(content.getHeight() / 3, player.getHeight(), content.getHeight() / 10);
    }

    @Test
    public void panTiltMovesAndResets() throws Exception {
        // Position 1 is Hall, the pan-tilt device, so the live view shows the rocker and reset
        // controls.
        LivePlayActivity live = openLive(AppDriver.home(USER, PASSWORD), 1);
        View ptz = AppDriver.find(live, R.id.ztp_control_view);
        View rocker = ptz.findViewById(R.id.rv_rockerView);
        View pad = ptz.findViewById(R.id.fl_rockerview_bg);
        touch(rocker, MotionEvent.ACTION_DOWN);
        touch(rocker, MotionEvent.ACTION_MOVE);
        // The pad's background is identified by the resource it was created from: the upward drag
        // selects the top variant, and releasing restores the plain one.
        assertEquals(R.mipmap.yuntai_rocker_bg_top, shadowOf(pad.getBackground()).getCreatedFromResId());
        touch(rocker, MotionEvent.ACTION_UP);
        assertEquals(R.mipmap.yuntai_rocker_bg, shadowOf(pad.getBackground()).getCreatedFromResId());

        click(ptz.findViewById(R.id.tv_reset_angle));
        // The head_reset toast appears at once; the success toast replaces it later, which the
        // next wait checks.
        assertEquals(live.getString(R.string.head_reset), ShadowToast.getTextOfLatestToast());
        waitToast(R.string.reset_angle_successful);
    }

    @Test
    public void presetsSaveGotoDelete() throws Exception {
        LivePlayActivity live = openLive(AppDriver.home(USER, PASSWORD), 1);
        click(AppDriver.find(live, R.id.ztp_control_view).findViewById(R.id.collection));
        Activity naming = AppDriver.follow("the preset naming screen", 5);
        assertEquals(SetPerPositionNameActivity.class, naming.getClass());
        // The suggested name is the angle_text string followed by the number 1, the position of
        // the first preset.
        assertEquals(live.getString(R.string.angle_text) + 1, ((TextView) AppDriver.find(naming, R.id.et_per_name)).getText().toString());
        AppDriver.type(naming, R.id.et_per_name, "Front gate");
        AppDriver.tap(naming, R.id.tv_rights);
        AppDriver.waitFor("the preset to be saved", 10, naming::isFinishing);
        // The naming screen's result is handed to the live view by hand, with its own intent and
        // result code, since nothing here delivers it automatically.
        shadowOf(live).receiveResult(naming.getIntent(), shadowOf(naming).getResultCode(), null);

        press(live, R.id.tv_tab_location);
        RecyclerView presets = (RecyclerView) AppDriver.find(live, R.id.collection_recycler);
        AppDriver.waitFor("the preset list", 10, () -> presets.getChildCount() == 1);
        assertTrue(AppDriver.visibleTexts(live).contains("Front gate"));
        presets.getChildAt(0).performClick();
        assertEquals(live.getString(R.string.goto_preset_point), ShadowToast.getTextOfLatestToast());

        // This first switches the list into delete mode, so the next row tap opens the modify
        // popup instead of moving the camera.
        AppDriver.tap(live, R.id.iv_del_collection);
        presets.getChildAt(0).performClick();
        PopupWindow modify = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        modify.getContentView().findViewById(R.id.tv_del).performClick();
        AppDriver.tapInDialog(live.getString(R.string.label_ok));
        View empty = live.findViewById(R.id.null_per_point_or_net_err_lay);
        // Deleting the only preset must both empty the adapter and show the empty-list layout.
        AppDriver.waitFor("the preset to be deleted", 10, () -> empty.getVisibility() == View.VISIBLE && presets.getAdapter().getItemCount() == 0);
    }

    @Test
    public void nvrChannelPlaysAndOpensItsPlayback() throws Exception {
        // Position 2 is Recorder, the NVR, whose live view lists channels instead of playing a
        // single stream.
        LivePlayActivity nvr = openLive(AppDriver.home(USER, PASSWORD), 2);
        // Asking for playback before any channel is chosen is refused with a toast and starts
        // nothing.
        press(nvr, R.id.tv_tab_live_callback);
        assertEquals(nvr.getString(R.string.tv_please_select_device_first), ShadowToast.getTextOfLatestToast());
        RecyclerView channels = AppDriver.find(nvr, R.id.nvr_channels_view).findViewById(R.id.recycler_Alarm);
        AppDriver.waitFor("the channels", 10, () -> AppDriver.visibleTexts(nvr).contains("IPC1"));
        channels.scrollToPosition(1);
        AppDriver.waitFor("the second channel", 5, () -> channels.findViewHolderForAdapterPosition(1) != null);
        channels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_action_lay).performClick();
        PrilaLixPlayControl player = (PrilaLixPlayControl) AppDriver.find(nvr, R.id.mn_play_control);
        AppDriver.waitFor("channel 2's stream", 10, player::isRunning);
        press(nvr, R.id.tv_tab_live_callback);
        android.content.Intent playback = shadowOf(nvr).getNextStartedActivity();
        assertEquals(RulerAcrdActivity.class.getName(), playback.getComponent().getClassName());
        // The second row, adapter position 1, must pass channelId 1; the -1 default exposes a
        // missing extra.
        assertEquals(1, playback.getIntExtra("channelId", -1));
    }

    @Test
    public void alarmPanelPlaysAndMarksTheAlarm() throws Exception {
        LivePlayActivity live = openLive(AppDriver.home(USER, PASSWORD), 0);
        press(live, R.id.tv_tab_live_news);
        RecyclerView alarms = AppDriver.find(live, R.id.tab_AlarmControlView).findViewById(R.id.recycler_Alarm);
        // The alarm seeded for Porch is the only one, so exactly one row is expected.
        AppDriver.waitFor("the device's alarm", 10, () -> alarms.getChildCount() == 1);
        // Same 160 ms gap as press, because this tap is made directly on the row rather than
        // through press.
        Thread.sleep(160);
        alarms.getChildAt(0).findViewById(R.id.rl_alarm_main_lay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Status 1 is taken as read: the tap both shows a dialog and updates the alarm stored in
        // the cloud.
        AppDriver.waitFor("the alarm marked read", 10, () -> AppDriver.cloud().getAlarm(alarmId).getIntValue("status") == 1);
    }
}
