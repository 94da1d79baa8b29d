/*
 * Tests the old settings screens of a single device. seed adds the account, the device and a
 * firmware offer once for the class. openMain signs in and opens Old_DevSetMainActivity from the
 * device's settings button, and open taps into each sub-screen after resetting the launch guard.
 * One test checks the card state and size and that each sub-screen opens; the other switches the
 * lamp off and picks a zone, then reopens the camera settings to read both back.
 */
package com.prilalix.camera.activity.devconfig_old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.views.SettingItemView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old settings screens of a device whose settings go through the message tunnel (type 10). */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsJobsTest {
    /**
     * Both tests sign in to this one account and use its one device.
     */
    private static final String USER = "oldset-a@example.com";
    private static final String PASSWORD = "oldset1";
    private static final String SN = "SNOLD00001";
    private static final String NAME = "Old hall";

    @BeforeClass
    public static void seed() {
        AppDriver.cloud().addAccount(USER, PASSWORD);
        AppDriver.cloud().addDevice(USER, SN, NAME, 10);
        // Two version strings, notes and a three-byte image give the camera screen an update to
        // offer.
        AppDriver.cloud().setFirmware(SN, "20230101", "20240101", "Fixes", new byte[]{1, 2, 3});
    }

    /**
     * Set by openMain and closed after each test.
     */
    private HomeActivity home;

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /** The home screen's settings button of the only device opens the old main settings screen. */
    private Old_DevSetMainActivity openMain() {
        home = AppDriver.home(USER, PASSWORD);
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The account has exactly one device, so menu_more_set can only reach that device's
        // button.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == 1);
        AppDriver.tap(home, R.id.menu_more_set);
        Activity main = AppDriver.follow("the old settings screen", 5);
        assertEquals(Old_DevSetMainActivity.class, main.getClass());
        return (Old_DevSetMainActivity) main;
    }

    /** Opens the screen the tap asks for; the launch guard is cleared as the caller's onStop would. */
    private static Activity open(Activity from, int id, Class<?> expected) {
        Constants.ISCLICK = true;
        AppDriver.tap(from, id);
        // The expected class's simple name doubles as the wait's label in failure messages.
        Activity next = AppDriver.follow(expected.getSimpleName(), 5);
        assertEquals(expected, next.getClass());
        return next;
    }

    @Test
    public void mainScreenShowsCardStateAndOpensTheOldScreens() {
        Old_DevSetMainActivity main = openMain();
        View card = AppDriver.find(main, R.id.rl_tfcard_state);
        // The card view's tag is set once the tunnel answers, so the tag is polled rather than
        // read.
        AppDriver.waitFor("the card state through the tunnel", 5, () -> "Has_Tf_Card".equals(card.getTag()));
        assertTrue(AppDriver.visibleTexts(main).contains(NAME));

        Activity tf = open(main, R.id.rl_tfcard_state, Old_DevSetTFActivity.class);
        TextView size = tf.findViewById(R.id.tv_sd_size);
        // The size text is matched exactly as the screen formats it.
        AppDriver.waitFor("the card size through the tunnel", 5, () -> "2.00 GB/32.00 GB".equals(size.getText().toString()));
        // Each sub-screen is opened from the main screen, which stays open beneath them.
        open(main, R.id.set_devnet, Old_DevWifiInfoActivity.class);
        open(main, R.id.set_dynamic, Old_DevSetAlarmActivity.class);
        open(main, R.id.set_camera, Old_DevCameraSetActivity.class);
    }

    @Test
    public void cameraSettingsSetOnOldScreensReadBackThroughTunnel() {
        Old_DevSetMainActivity main = openMain();
        Activity camera = open(main, R.id.set_camera, Old_DevCameraSetActivity.class);
        View lamp = AppDriver.find(camera, R.id.breathing_lamp);
        // The lamp's state lives in its tag; one tap turns "on" into "off".
        AppDriver.waitFor("the lamp state", 5, () -> "on".equals(lamp.getTag()));
        AppDriver.waitFor("the update offer", 5, () -> camera.findViewById(R.id.dev_item_update).getVisibility() == View.VISIBLE);
        AppDriver.tap(camera, R.id.breathing_lamp);
        AppDriver.waitFor("the lamp switched off", 5, () -> "off".equals(lamp.getTag()));

        Activity zone = open(camera, R.id.set_zone, Old_DevSetZoneActivity.class);
        ListView zones = (ListView) AppDriver.find(zone, R.id.zone_list);
        // More than three rows must be laid out so that child and item 3 exist.
        AppDriver.waitFor("the zone list", 5, () -> zones.getChildCount() > 3);
        // The item's text is kept so the reopened screen can be checked against it.
        String picked = zones.getAdapter().getItem(3).toString();
        zones.getChildAt(3).findViewById(R.id.zone).performClick();
        // The zone screen finishes once the choice is set.
        AppDriver.waitFor("the zone set", 5, zone::isFinishing);

        // The reopened screen gets the same extras as the first, so it addresses the same device;
        // the first is finished before the new one starts.
        Intent again = new Intent(main, Old_DevCameraSetActivity.class).putExtras(camera.getIntent());
        camera.finish();
        Activity reopened = AppDriver.start(Old_DevCameraSetActivity.class, again);
        View lamp2 = AppDriver.find(reopened, R.id.breathing_lamp);
        // The lamp and the zone must come back through the tunnel on a fresh screen, so they are
        // read from the device rather than kept on the old screen.
        AppDriver.waitFor("the settings read back", 5, () -> "off".equals(lamp2.getTag()));
        assertEquals(picked, ((SettingItemView) AppDriver.find(reopened, R.id.set_zone)).getRightText());
    }
}
