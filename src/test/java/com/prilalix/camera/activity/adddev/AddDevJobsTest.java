/*
 * Tests the ways of adding a device that start from the home screen's add button: a serial typed
 * on the QR screen and sent from AddDevActivity, an invite code on the invite form, and a sensor
 * picked from a Wi-Fi scan on AddSensorStep2Activity. addDevScreen signs in and opens the add
 * screen, optionally tapping an entry to reach the form. toast polls until the latest toast
 * matches a string resource. homeDevices reads the names shown in the home list. Each test uses
 * its own account names.
 */
package com.prilalix.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.adapter.CameraFrgAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Adding a device by serial or invite code from the home screen, and a sensor. */
@RunWith(RobolectricTestRunner.class)
public class AddDevJobsTest {
    /**
     * Stays null in the sensor test, which never signs in; hence the null check in closeHome.
     */
    private HomeActivity home;

    @After
    public void closeHome() {
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /**
     * An entry of 0 returns the QR screen itself; any other value is a view id tapped there, which
     * must lead to AddDevActivity. Either assertion fails the test at once if the wrong screen
     * opens.
     */
    private Activity addDevScreen(String user, int entry) {
        AppDriver.cloud().addAccount(user, "pw1234");
        home = AppDriver.home(user, "pw1234");
        AppDriver.tap(home, R.id.iv_base_rights);
        Activity qr = AppDriver.follow("the add-device screen", 5);
        assertEquals(AddQRcodeActivity.class, qr.getClass());
        if (entry == 0) {
            return qr;
        }
        AppDriver.tap(qr, entry);
        Activity add = AppDriver.follow("the add form", 5);
        assertEquals(AddDevActivity.class, add.getClass());
        return add;
    }

    /**
     * Only the latest toast is compared, so each call checks the message produced by the step just
     * before it.
     */
    private static void toast(Activity activity, int text) {
        String expected = activity.getString(text);
        AppDriver.waitFor("the toast " + expected, 10, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns no names while the recycler is not visible, so a hidden list compares as empty.
     */
    private List<String> homeDevices() {
        List<String> names = new ArrayList<>();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.dev_recycler);
        if (list.getVisibility() != View.VISIBLE) {
            return names;
        }
        for (DevicesBean device : ((CameraFrgAdapter) list.getAdapter()).getData()) {
            names.add(device.getDev_name());
        }
        return names;
    }

    @Test
    public void addDeviceBySerial() {
        AppDriver.cloud().addAccount("add-other@example.com", "pw1234");
        AppDriver.cloud().addDevice("add-other@example.com", "AD0000002", "Not mine", 1);
        // AD0000002 belongs to another account, while AD0000001 has no owner and carries its
        // serial as its name.
        AppDriver.cloud().addDevice(null, "AD0000001", "AD0000001", 1);
        Activity qr = addDevScreen("add-sn@example.com", 0);
        AppDriver.type(qr, R.id.qr_code_text, "AD0000002");
        AppDriver.tap(qr, R.id.qr_code_ok);
        Activity add = AppDriver.follow("the add form", 5);
        // The serial typed on the QR screen arrives in the form's device field.
        assertEquals("AD0000002", ((TextView) AppDriver.find(add, R.id.add_device)).getText().toString());

        AppDriver.tap(add, R.id.add_adddev);
        // An empty code is refused before anything else.
        toast(add, R.string.add_emptynot);
        AppDriver.type(add, R.id.add_code, "123456");
        AppDriver.tap(add, R.id.add_adddev);
        // With a code, the other account's device gets the add_exit_user refusal.
        toast(add, R.string.add_exit_user);

        // The unowned serial is accepted, and the form closes itself.
        AppDriver.type(add, R.id.add_device, "AD0000001");
        AppDriver.tap(add, R.id.add_adddev);
        toast(add, R.string.add_addsuccess);
        assertTrue(add.isFinishing());
        // back on the home screen, the new device shows under the name the add screen gave it
        String named = add.getString(R.string.dev_type_name);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) AppDriver.find(home, R.id.refreshLay);
        // Pulls again whenever no refresh is running, so the list is fetched repeatedly until it
        // shows exactly the one new name, for up to 10 s.
        AppDriver.waitFor("the new device in the list", 10, () -> {
            if (!refresh.isRefreshing()) {
                AppDriver.pullToRefresh(refresh);
            }
            return homeDevices().equals(Arrays.asList(named));
        });
    }

    @Test
    public void addDeviceByInviteCode() {
        AppDriver.cloud().addAccount("add-owner@example.com", "pw1234");
        AppDriver.cloud().addDevice("add-owner@example.com", "AI0000001", "Lent camera", 1);
        String code = AppDriver.cloud().addInviteCode("AI0000001", 0);
        Activity add = addDevScreen("add-friend@example.com", R.id.qr_add_invite);
        AppDriver.tap(add, R.id.bt_invite);
        // An empty code and a code the cloud does not know each get their own toast.
        toast(add, R.string.share_invite_code_empty);
        AppDriver.type(add, R.id.ed_invite_code, "999999");
        AppDriver.tap(add, R.id.bt_invite);
        toast(add, R.string.qr_firm);

        AppDriver.type(add, R.id.ed_invite_code, code);
        AppDriver.tap(add, R.id.bt_invite);
        // Idles the main looper 100 ms on each poll so the posted work after acceptance runs
        // before isFinishing is read.
        AppDriver.waitFor("the invite accepted", 10, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return add.isFinishing();
        });
        // The friend's list shows the shared device under the owner's name for it.
        AppDriver.waitFor("the shared device in the list", 10, () -> homeDevices().equals(Arrays.asList("Lent camera")));
    }

    @Test
    public void addSensorThroughItsAccessPoint() {
        Context app = RuntimeEnvironment.getApplication();
        // The location permission, GPS and Wi-Fi are set up before the sensor step reads a scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ScanResult sensor = ShadowScanResult.newInstance("prilalix-a1b2c3", "02:00:00:00:00:01", "[ESS]", -40, 2412);
        // The scan holds a secured home network and the sensor's open access point; only the
        // sensor's should be listed.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:02", "[WPA2-PSK]", -50, 2437), sensor));

        Activity chooser = AppDriver.start(AddMultiDevActivity.class, new Intent());
        AppDriver.tap(chooser, R.id.add_type_sensor);
        // Tapping the sensor type sets AddMultiDevActivity's static ADD_DEV_TYPE, which the later
        // screens read.
        assertEquals(Constants.TYPE_SENSOR, AddMultiDevActivity.ADD_DEV_TYPE);
        Activity step = AppDriver.follow("the sensor step", 5);
        assertEquals(AddSensorStep2Activity.class, step.getClass());
        AppDriver.tap(step, R.id.btn_next);
        // Next, with no access point chosen yet, is refused with a toast.
        assertEquals(step.getString(R.string.tv_please_select_correct_WIFI), ShadowToast.getTextOfLatestToast());

        RecyclerView list = (RecyclerView) AppDriver.find(step, R.id.recycler);
        // A count of 1 means the home network was left out of the list.
        AppDriver.waitFor("the sensor's access point", 5, () -> list.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppDriver.find(step, R.id.item_click_lay).performClick();
        AppDriver.tapInDialog(step.getString(R.string.label_ok));
        // Choosing the row and confirming puts the access point's name into the Wi-Fi name field.
        assertEquals("prilalix-a1b2c3", ((TextView) AppDriver.find(step, R.id.wifi_users)).getText().toString());
        AppDriver.tap(step, R.id.btn_next);
        AppDriver.tapInDialog(step.getString(R.string.label_ok));
        // Next with a confirmed choice hands over to AddWifiLoginActivity and finishes the sensor
        // step.
        Intent next = shadowOf(step).getNextStartedActivity();
        assertEquals(AddWifiLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(step.isFinishing());
    }
}
