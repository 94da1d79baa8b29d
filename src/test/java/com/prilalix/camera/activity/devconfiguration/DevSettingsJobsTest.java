/*
 * Robolectric tests of the device settings screens, plus the static helpers the other settings
 * test class shares. settingsOf prepares the fake cloud with an account and one device, logs in to
 * the home screen, and opens that device's settings. open taps a row, follows the activity it
 * starts and covers the caller. The home screen lives in a static field, so it can be closed after
 * each test whichever class opened it. Results of finished screens are handed back by hand, and
 * every device round trip is awaited by polling.
 */
package com.prilalix.camera.activity.devconfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.BaseApplication;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.views.SettingItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

/** The device settings screens, from the home screen's device Settings. */
@RunWith(RobolectricTestRunner.class)
public class DevSettingsJobsTest {

    /**
     * Written by settingsOf and cleared by closeHome. It outlives a single test, so it must be
     * closed before another account logs in.
     */
    static HomeActivity home;

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        // The null check lets closeHome be called twice in a row, for example from a test body and
        // then from the @After hook, without closing anything twice.
        if (home != null) {
            AppDriver.close(home);
            home = null;
        }
    }

    /**
     * Device type 1 is the default for every test that does not need another kind of device.
     */
    static Activity settingsOf(String user, String sn) {
        return settingsOf(user, sn, 1);
    }

    /** Own account with one device of the type, the home screen, and the settings it opens. */
    static Activity settingsOf(String user, String sn, int type) {
        AppDriver.cloud().addAccount(user, "pw123456");
        AppDriver.cloud().addDevice(user, sn, "Cam " + sn, type);
        // AppDriver.home logs in with the same password just given to the fake cloud. A different
        // password here would keep the home screen from opening.
        home = AppDriver.home(user, "pw123456");
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The device list must show the one added device first; until then the settings menu has
        // no device to open.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == 1);
        Activity main = open(home, R.id.menu_more_set);
        assertEquals(DevSetMainActivity.class, main.getClass());
        return main;
    }

    /** Taps a row and starts the screen it asks for; the tapped screen is covered, as on Android. */
    static Activity open(Activity from, int id) {
        AppDriver.tap(from, id);
        // The resource entry name of the tapped row goes into the wait's description, so a timeout
        // names the row that failed to open a screen.
        Activity next = AppDriver.follow("the screen after " + from.getResources().getResourceEntryName(id), 5);
        // The caller is covered only after the next screen exists. This matches Android, where the
        // old activity pauses once the new one starts.
        AppDriver.cover(from);
        return next;
    }

    static String right(Activity activity, int id) {
        // The row is cast to SettingItemView, so this only works for ids of that custom row.
        return ((SettingItemView) AppDriver.find(activity, id)).getRightText();
    }

    /** Storage state, rename, a cover taken by the device, then unbind. */
    @Test
    public void settingsMainRenameAndUnbind() {
        Activity main = settingsOf("settings-main@example.com", "SN20000000");
        TextView tfState = (TextView) AppDriver.find(main, R.id.tv_tf_state);
        AppDriver.waitFor("the card state", 10, () -> main.findViewById(R.id.rl_tfcard_state).getTag() != null);
        assertEquals("Has_Tf_Card", main.findViewById(R.id.rl_tfcard_state).getTag());
        // With a card present the state label is expected to stay empty.
        assertEquals("", tfState.getText().toString());

        Activity name = open(main, R.id.set_devname);
        AppDriver.type(name, R.id.edit_edits, "Porch");
        AppDriver.tap(name, R.id.yellow_next);
        AppDriver.waitFor("the rename", 10, name::isFinishing);
        // The rename screen only finishes with a result. Handing that result to the settings
        // screen explicitly makes its onActivityResult run, which is what updates the name row
        // checked next.
        shadowOf(main).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("Porch", ((TextView) AppDriver.find(main, R.id.tv_right)).getText().toString());
        // The new name must also reach the home screen's list. That requires the rename to have
        // reached the cloud, not only this screen.
        AppDriver.waitFor("the new name on the home screen", 10, () -> AppDriver.visibleTexts(home).contains("Porch"));

        Activity cover = open(main, R.id.devset_img);
        AppDriver.tap(cover, R.id.cover_device);
        android.widget.ImageView picture = cover.findViewById(R.id.cover_img);
        // The picture counts as taken once the image view holds a drawable other than the default
        // placeholder resource.
        AppDriver.waitFor("the device's picture", 10, () -> picture.getDrawable() != null
                && shadowOf(picture.getDrawable()).getCreatedFromResId() != R.mipmap.home_placeholder_default);
        AppDriver.tap(cover, R.id.cover_save);
        AppDriver.waitFor("the cover saved", 10, cover::isFinishing);
        shadowOf(main).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), shadowOf(cover).getResultIntent());
        // The device type saved for the serial must be 1, the type settingsOf gave the device. The
        // saved cover key is the serial followed by "devimg".
        assertEquals(1, SharedPreferUtils.read_int("devType", "SN20000000", 0));
        assertTrue(SharedPreferUtils.read("severimage", "SN20000000devimg", "").contains("SN20000000"));

        AppDriver.tap(main, R.id.set_unbind);
        AppDriver.tapInDialog(main.getString(R.string.label_ok));
        AppDriver.waitFor("the unbind", 10, main::isFinishing);
        assertEquals(main.getString(R.string.cloud_deldevsucc), ShadowToast.getTextOfLatestToast());
        String empty = home.getString(R.string.cloud_empty_tip);
        // After unbinding, the home list shows its empty tip, because the account held only this
        // one device.
        AppDriver.waitFor("the emptied device list", 10, () -> AppDriver.visibleTexts(home).contains(empty));
    }

    /** Night mode, daylight saving and time zone are set on the device and read back. */
    @Test
    public void cameraSettingsReadBack() {
        Activity main = settingsOf("settings-camera@example.com", "SN20000001");
        Activity camera = open(main, R.id.set_camera);
        // The night mode row is read from the device asynchronously. Its first answer is "closed",
        // which is waited for before anything is tapped.
        AppDriver.waitFor("the camera settings", 10, () -> camera.getString(R.string.set_close).equals(right(camera, R.id.dev_model_eye)));
        assertEquals(camera.getString(R.string.dev_daylight_dialog_off), right(camera, R.id.setting_dayLight_new));
        assertTrue(AppDriver.visibleTexts(camera).contains(camera.getString(R.string.dev_daylight_title)));

        AppDriver.tap(camera, R.id.dev_model_eye);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_open).performClick();
        AppDriver.waitFor("the night mode set", 10, () -> camera.getString(R.string.settings_suc).equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.tap(camera, R.id.setting_dayLight_new);
        // The two dialogs are custom ShadowDialogs, so their buttons are clicked by view id rather
        // than by label.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_top).performClick();
        AppDriver.waitFor("daylight saving on", 10, () -> camera.getString(R.string.dev_daylight_dialog_on).equals(right(camera, R.id.setting_dayLight_new)));

        Activity zone = open(camera, R.id.set_zone);
        android.widget.ListView zones = zone.findViewById(R.id.zone_list);
        // A ListView only creates rows for what it lays out. Scrolling to the top and waiting for
        // more than five children makes sure child 5 is the sixth entry of the list.
        zones.setSelection(0);
        AppDriver.waitFor("the zone rows", 5, () -> zones.getChildCount() > 5);
        zones.getChildAt(5).findViewById(R.id.zone).performClick();
        AppDriver.waitFor("the zone set", 10, zone::isFinishing);
        // Each entry of the time zone array has a part before "|" that the row shows. For example,
        // an entry "A|B" yields "A", which must become the zone row's value.
        String zone5 = camera.getResources().getStringArray(R.array.timezones_array)[5].split("\\|")[0];
        assertEquals(zone5, right(camera, R.id.set_zone));

        // The camera screen is closed and reopened so that night mode, daylight saving and zone
        // are read back from the device rather than kept in the old screen.
        AppDriver.close(camera);
        Activity again = open(main, R.id.set_camera);
        AppDriver.waitFor("the settings read back", 10, () -> again.getString(R.string.set_open).equals(right(again, R.id.dev_model_eye)));
        AppDriver.waitFor("the zone read back", 10, () -> zone5.equals(right(again, R.id.set_zone)));
        assertEquals(again.getString(R.string.dev_daylight_dialog_on), right(again, R.id.setting_dayLight_new));

        AppDriver.tap(again, R.id.set_unbind);
        // On the camera screen the same row id asks for a restart rather than an unbind. The test
        // expects the screen to finish at once with the restart toast.
        AppDriver.tapInDialog(again.getString(R.string.ok_text));
        assertTrue(again.isFinishing());
        assertEquals(again.getString(R.string.cam_is_restart), ShadowToast.getTextOfLatestToast());
    }

    /** Leaving the camera settings while the device still answers a change closes the screen cleanly. */
    @Test
    public void cameraSettingsLeftWhileTheDeviceAnswers() throws InterruptedException {
        Activity camera = open(settingsOf("settings-leave@example.com", "SN20000003"), R.id.set_camera);
        AppDriver.waitFor("the camera settings", 10, () -> camera.getString(R.string.set_close).equals(right(camera, R.id.dev_model_eye)));
        AppDriver.tap(camera, R.id.dev_model_eye);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_open).performClick();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) BaseApplication.threadPool;
        // The change is sent on the application's pool. Polling until no task is active ensures
        // the device's answer has been posted to the main thread but not yet run.
        while (pool.getActiveCount() > 0) {
            Thread.sleep(20);
        }
        // The device's answer waits on the main thread; the screen is released before it runs.
        AppDriver.close(camera);
    }

    /**
     * Motion push (cloud) and cloud alarm recording (device) are switched and read back; the
     * sensitivity screen shows the device's level, and a push time saved keeps the switches.
     */
    @Test
    public void alarmSettingsReadBack() {
        Activity main = settingsOf("settings-alarm@example.com", "SN20000002");
        Activity alarm = open(main, R.id.set_dynamic);
        android.widget.ImageView motion = alarm.findViewById(R.id.iv_check_move_switch);
        android.widget.ImageView cloudRecord = alarm.findViewById(R.id.cloud_ig);
        // The switches report their state through "on" and "off" tags once the device and cloud
        // have answered. The starting state is motion push on and cloud recording off.
        AppDriver.waitFor("the alarm settings", 10, () -> "on".equals(motion.getTag()) && "off".equals(cloudRecord.getTag()));

        AppDriver.tap(alarm, R.id.rl_check_move_lay);
        AppDriver.tap(alarm, R.id.cloud_ig);
        // The motion switch flips as soon as it is tapped, before anything has been saved.
        assertEquals("off", motion.getTag());
        android.app.Dialog saving = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The saving dialog shown by these taps is captured first and then waited on. Opening
        // another screen while it still shows would race with the save.
        AppDriver.waitFor("the settings saved", 10, () -> !saving.isShowing());
        Activity smart = open(alarm, R.id.rl_detection);
        // A sensitivity level of 50 is the one the device reports.
        assertEquals(50, ((android.widget.SeekBar) smart.findViewById(R.id.sb_seekBar)).getProgress());
        Activity pushTime = open(alarm, R.id.rl_setpushtimeLay);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        AppDriver.waitFor("the push config", 10, () -> !loading.isShowing());
        // Saving a custom push time must leave both switches as they were, and the reopened screen
        // below checks exactly that.
        AppDriver.tap(pushTime, R.id.rl_pushtime_custom);
        AppDriver.tap(pushTime, R.id.bt_pushtime_save);
        AppDriver.waitFor("the push time saved", 10, pushTime::isFinishing);
        AppDriver.close(alarm);
        Activity again = open(main, R.id.set_dynamic);
        android.widget.ImageView motion2 = again.findViewById(R.id.iv_check_move_switch);
        android.widget.ImageView cloudRecord2 = again.findViewById(R.id.cloud_ig);
        AppDriver.waitFor("the alarm settings read back", 10, () -> "off".equals(motion2.getTag()) && "on".equals(cloudRecord2.getTag()));
    }
}
