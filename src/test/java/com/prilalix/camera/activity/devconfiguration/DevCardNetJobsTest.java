/*
 * Robolectric tests that drive the TF card, firmware upgrade and network screens reached from a
 * device's settings. Each test uses the static helpers in DevSettingsJobsTest to create an account
 * with one device and log in, which leaves that class's shared home screen open. Every check that
 * depends on an answer from the device or the cloud polls with AppDriver.waitFor. Settings are
 * written on one screen instance, which is then closed, and read back from a freshly opened one.
 * The after-test hook releases the shared home screen.
 */
package com.prilalix.camera.activity.devconfiguration;

import static com.prilalix.camera.activity.devconfiguration.DevSettingsJobsTest.open;
import static com.prilalix.camera.activity.devconfiguration.DevSettingsJobsTest.settingsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The TF card, firmware upgrade and network screens, from the device settings. */
@RunWith(RobolectricTestRunner.class)
public class DevCardNetJobsTest {

    /**
     * The home screen is a static field of DevSettingsJobsTest, filled by settingsOf. Closing it
     * through that class ends it after every test here as well.
     */
    @After
    public void closeHome() {
        new DevSettingsJobsTest().closeHome();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Card state and size, the recording mode set and read back, then a format. */
    @Test
    public void tfCardModeAndFormat() {
        Activity main = settingsOf("settings-tf@example.com", "SN21000000");
        // The card row's tag is waited for before the card screen is opened, so that screen starts
        // with the card already known.
        AppDriver.waitFor("the card state", 10, () -> "Has_Tf_Card".equals(main.findViewById(R.id.rl_tfcard_state).getTag()));
        Activity tf = open(main, R.id.rl_tfcard_state);
        AppDriver.waitFor("the card info", 10, () -> tf.findViewById(R.id.ll_main_lay).getVisibility() == View.VISIBLE);
        assertEquals("2.00 GB/32.00 GB", text(tf, R.id.tv_sd_size));
        assertEquals(View.VISIBLE, tf.findViewById(R.id.iv_event_alarm).getVisibility());

        // After this tap the mode is closed and the screen reopened. The second instance must read
        // the mode back from the device, so a value held only in the first screen would fail the
        // check.
        AppDriver.tap(tf, R.id.rl_continuous_alarm_lay);
        AppDriver.waitFor("continuous recording", 10, () -> tf.findViewById(R.id.iv_continuous).getVisibility() == View.VISIBLE);
        AppDriver.close(tf);
        Activity again = open(main, R.id.rl_tfcard_state);
        AppDriver.waitFor("the mode read back", 10, () -> again.findViewById(R.id.ll_main_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_continuous).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_event_alarm).getVisibility());

        AppDriver.tap(again, R.id.btn_format);
        AppDriver.tapInDialog(again.getString(R.string.label_ok));
        AppDriver.waitFor("the format", 10, () -> again.getString(R.string.format_tf_suc).equals(ShadowToast.getTextOfLatestToast()));
        // After the format succeeds, a second dialog is acknowledged. Only then does the screen
        // finish and show the restart toast.
        AppDriver.tapInDialog(again.getString(R.string.buy_person_face_i_know));
        assertTrue(again.isFinishing());
        assertEquals(again.getString(R.string.waiting_device_restart), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The camera settings offer the cloud's newer firmware, the device upgrades to it, and
     * the settings then show it as current.
     */
    @Test
    public void firmwareUpgrade() {
        Activity main = settingsOf("settings-fw@example.com", "SN21000001");
        // The cloud offers 20240101 while the device reports 20230101. The higher version is what
        // makes the update row appear.
        AppDriver.cloud().setFirmware("SN21000001", "20230101", "20240101", "Fixes", new byte[]{1, 2, 3});
        Activity camera = open(main, R.id.set_camera);
        AppDriver.waitFor("the update offer", 10, () -> camera.findViewById(R.id.dev_item_update).getVisibility() == View.VISIBLE);
        assertEquals("20230101", text(camera, R.id.dev_version));

        Activity firm = open(camera, R.id.dev_item_update);
        assertEquals(DevSetUpFirmActivity.class, firm.getClass());
        assertEquals("20240101", text(firm, R.id.tv_upver));
        AppDriver.tap(firm, R.id.start_updata);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String done = firm.getString(R.string.update_success);
        AppDriver.waitFor("the upgrade", 10, () -> {
            // Each poll advances the main looper by 1.5 s, because the upgrade's progress only
            // moves as delayed main-thread messages run. Without this the success toast would
            // never appear.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            return done.equals(ShadowToast.getTextOfLatestToast());
        });
        // One more advance lets the delayed finish calls run. Settings, camera and firmware
        // screens must all have closed.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(firm.isFinishing() && camera.isFinishing() && main.isFinishing());

        // A new settings screen is opened from the home screen that is still open, because every
        // screen above it has finished.
        Activity main2 = open(DevSettingsJobsTest.home, R.id.menu_more_set);
        Constants.ISCLICK = true; // as the home screen's onStop would, once the settings cover it
        Activity again = open(main2, R.id.set_camera);
        AppDriver.waitFor("the version as current", 10, () -> "20240101".equals(text(again, R.id.dev_item_version)));
        assertEquals(View.GONE, again.findViewById(R.id.dev_item_update).getVisibility());
    }

    /** A camera's network info, and an NVR's per-channel signal grid. */
    @Test
    public void networkInfo() {
        Activity main = settingsOf("settings-net@example.com", "SN21000002");
        Activity wifi = open(main, R.id.set_devnet);
        assertEquals(DevWifiInfoActivity.class, wifi.getClass());
        // The network info is read from the device asynchronously. The test expects the server
        // address in masked form.
        AppDriver.waitFor("the network info", 10, () -> "80%".equals(text(wifi, R.id.wifi_singal))
                && "127.*.*.1".equals(text(wifi, R.id.tv_connect_server_view)));
        assertEquals("127.0.0.1", text(wifi, R.id.tv_network_delay_view));
        assertEquals(wifi.getString(R.string.tv_current_wifi_network3), text(wifi, R.id.tv_suggest_view));
        // The first account's home screen is ended here, because settingsOf replaces the shared
        // static with a new one.
        new DevSettingsJobsTest().closeHome();

        // With device type 4 the network row is expected to open the per-channel screen, and its
        // grid to hold one row per channel (4).
        Activity nvrMain = settingsOf("settings-nvr@example.com", "SN21000003", 4);
        Activity nvr = open(nvrMain, R.id.set_devnet);
        assertEquals(DevNvrWifiInfoActivity.class, nvr.getClass());
        RecyclerView grid = nvr.findViewById(R.id.vnrWifiLay);
        AppDriver.waitFor("the channel grid", 10, () -> grid.getAdapter().getItemCount() == 4);
        assertTrue(AppDriver.visibleTexts(nvr).toString(), AppDriver.visibleTexts(nvr).contains("80%"));
    }
}
