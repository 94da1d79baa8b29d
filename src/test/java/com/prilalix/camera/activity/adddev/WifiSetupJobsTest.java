/*
 * Walks the setup flows with AppDriver. A camera set up by sound wave runs into its timeout and
 * ends on AddDeviceFailedActivity. A sensor sets AddMultiDevActivity.ADD_DEV_TYPE, sends its Wi-Fi
 * settings and ends on AddDeviceSucActivity with the device listed. A P2 set up by cable goes
 * through code entry to binding and the motion alarm setting. The help page loads the cloud's help
 * site, and a scanned serial of the account offers its live view. Every test signs in first and
 * closes home afterwards.
 */
package com.prilalix.camera.activity.adddev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.adapter.CameraFrgAdapter;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/** Putting a device on Wi-Fi, from the home screen's add button to the result screens. */
@RunWith(RobolectricTestRunner.class)
// Instrumented, Robolectric turns the screen's System.loadLibrary("voiceRecog") into a no-op
// (the sound-wave library has no native part here); uninstrumented it throws UnsatisfiedLinkError.
@Config(instrumentedPackages = "com.prilalix.camera.activity.adddev.AddSoundWaveActivity")
public class WifiSetupJobsTest {
    /**
     * Assigned by every test before anything can fail, so closeHome needs no null check.
     */
    private HomeActivity home;

    @After
    public void closeHome() {
        AppDriver.close(home);
    }

    @Before
    public void soundPrompts() {
        // The screens play their raw prompts; Robolectric's player needs to be told they exist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * A camera by sound wave: chooser, light check, Wi-Fi login, the tones; no stand-in device hears
     * them, so after the 100-second wait the failure screen offers to start again.
     */
    @Test
    public void cameraBySoundWaveTimesOutToFailure() throws Exception {
        home = AppDriver.home(AppDriver.USER, AppDriver.PASSWORD);
        AppDriver.tap(home, R.id.iv_base_rights);
        Activity qr = AppDriver.follow("the add screen", 5);
        AppDriver.tap(qr, R.id.qr_add_new);
        Activity chooser = AppDriver.follow("the type chooser", 5);
        AppDriver.tap(chooser, R.id.add_type_n2);
        Activity check = AppDriver.follow("the light check", 5);
        assertEquals(AddCheckDevActivity.class, check.getClass());
        // For this type, the light check shows the blue_three text.
        assertTrue(AppDriver.visibleTexts(check).contains(check.getString(R.string.blue_three)));
        AppDriver.tap(check, R.id.yellow_next);
        Activity login = AppDriver.follow("the Wi-Fi login", 5);
        assertEquals(AddWifiLoginActivity.class, login.getClass());
        AppDriver.tap(login, R.id.wifi_go);
        // Empty Wi-Fi fields are refused with a toast, and the login stays open.
        assertEquals(login.getString(R.string.chect_wifi), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        AppDriver.type(login, R.id.wifi_users, "HomeNet");
        AppDriver.type(login, R.id.wifi_pwds, "secret88");
        AppDriver.tap(login, R.id.wifi_go);
        AddSoundWaveActivity wave = (AddSoundWaveActivity) AppDriver.follow("the sound-wave screen", 5);
        // The volume tap starts the tones; send_end turning visible marks their end and is polled
        // for up to 20 s.
        AppDriver.tap(wave, R.id.iv_volume);
        AppDriver.waitFor("the tones played", 20, () -> wave.findViewById(R.id.send_end).getVisibility() == View.VISIBLE);
        AppDriver.tap(wave, R.id.next_ok);
        AppDriver.tapInDialog(wave.getString(R.string.add_widi_ok));
        // Confirming that the device heard the tones shows the waiting tip and starts the
        // 100-second wait.
        assertEquals(View.VISIBLE, wave.findViewById(R.id.add_tip_img).getVisibility());
        // Advances the looper 101 s, one past the wait, so the timeout fires without real waiting.
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        Activity failed = AppDriver.follow("the failure screen", 5);
        assertEquals(AddDeviceFailedActivity.class, failed.getClass());
        AppDriver.tap(failed, R.id.goHomeBtn);
        // The failure screen's button leads back to the type chooser.
        assertEquals(AddMultiDevActivity.class, AppDriver.follow("the chooser again", 5).getClass());
    }

    /** A sensor: SendWifiConfig, the device asks to be bound, the cloud binds it to the account. */
    @Test
    public void sensorJoinsWifiAndLandsInAccount() throws Exception {
        String user = "wifi-sensor@example.com";
        AppDriver.cloud().addAccount(user, "pw123456");
        home = AppDriver.home(user, "pw123456");
        // AddSensorStep2Activity sets the type, then opens the Wi-Fi login without extras.
        AddMultiDevActivity.ADD_DEV_TYPE = Constants.TYPE_SENSOR;
        Activity login = AppDriver.start(AddWifiLoginActivity.class, null);
        AppDriver.type(login, R.id.wifi_users, "HomeNet");
        AppDriver.type(login, R.id.wifi_pwds, "secret88");
        AppDriver.tap(login, R.id.wifi_go);
        Activity wave = AppDriver.follow("the sound-wave screen", 5);
        assertEquals(AddSoundWaveActivity.class, wave.getClass());
        // With the sensor type, the bind result opens within 15 s without further taps.
        Activity done = AppDriver.follow("the bind result", 15);
        assertEquals(AddDeviceSucActivity.class, done.getClass());
        // The sound-wave screen is closed before the home list is checked.
        AppDriver.close(wave);
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The new account had no devices, so the one row is the sensor.
        AppDriver.waitFor("the new device in the list", 15, () -> list.getAdapter().getItemCount() == 1);
        // known to the cloud as the sensor it is
        assertEquals(11, ((CameraFrgAdapter) list.getAdapter()).getData().get(0).getType());
    }

    /**
     * A P2 by cable: the wired way first asks for its code, the device waiting on the cloud is
     * bound, and the success screen leads to its motion alarm setting.
     */
    @Test
    public void p2ByCableThenSmartSetting() throws Exception {
        String user = "wifi-p2@example.com";
        AppDriver.cloud().addAccount(user, "pw123456");
        // The device has no owner and waits in the cloud to be bound by this account.
        AppDriver.cloud().addDevice(null, "P2SN00001", "P2SN00001", 10);
        home = AppDriver.home(user, "pw123456");
        AppDriver.tap(home, R.id.iv_base_rights);
        AppDriver.tap(AppDriver.follow("the add screen", 5), R.id.qr_add_new);
        AppDriver.tap(AppDriver.follow("the type chooser", 5), R.id.add_type_p2);
        AppDriver.tap(AppDriver.follow("the P2 check", 5), R.id.yellow_next);
        Activity net = AppDriver.follow("the P2 network step", 5);
        assertEquals(AddPTwoNetWorkActivity.class, net.getClass());
        AppDriver.tap(net, R.id.p2_wired);
        // Choosing wired and going on first asks for the device's code on the QR screen.
        AppDriver.tap(net, R.id.wifi_go);
        Activity qr = AppDriver.follow("the code entry", 5);
        AppDriver.type(qr, R.id.qr_code_text, "P2SN00001");
        AppDriver.tap(qr, R.id.qr_code_ok);
        // After the code, the network step opens again, and choosing wired a second time proceeds
        // to binding.
        Activity wired = AppDriver.follow("the P2 network step again", 5);
        AppDriver.tap(wired, R.id.p2_wired);
        AppDriver.tap(wired, R.id.wifi_go);
        Activity done = AppDriver.follow("the bind result", 15);
        assertEquals(AddDeviceSucActivity.class, done.getClass());
        // The success screen names the bound serial.
        assertTrue(AppDriver.visibleTexts(done).contains("P2SN00001"));
        RecyclerView list = home.findViewById(R.id.dev_recycler);
        // The list must be on screen as well as hold one row before the count is trusted.
        AppDriver.waitFor("the P2 in the list", 15, () -> list.isShown() && list.getAdapter().getItemCount() == 1);

        AppDriver.tap(done, R.id.goHomeBtn);
        Activity smart = AppDriver.follow("the motion alarm setting", 5);
        assertEquals(AddSetSmartActivity.class, smart.getClass());
        AppDriver.tap(smart, R.id.smart_go);
        // smart_go closes the motion alarm setting.
        assertTrue(smart.isFinishing());
    }

    /** The help page from the Me tab: the cloud's help site in a web view, under the help title. */
    @Test
    public void helpPage() throws Exception {
        home = AppDriver.home(AppDriver.USER, AppDriver.PASSWORD);
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(3).performClick();
        // Tab 3 is the Me tab; me_help is polled both for existing and for being shown before it
        // is tapped.
        AppDriver.waitFor("the Me tab", 5, () -> home.findViewById(R.id.me_help) != null && home.findViewById(R.id.me_help).isShown());
        AppDriver.tap(home, R.id.me_help);
        Activity help = AppDriver.follow("the help page", 5);
        assertEquals(DevHelpActivity.class, help.getClass());
        assertTrue(AppDriver.visibleTexts(help).contains(help.getString(R.string.me_help)));
        // The web view is taken as the first child of lay_add.
        WebView web = (WebView) ((ViewGroup) AppDriver.find(help, R.id.lay_add)).getChildAt(0);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The URL must start at the help index under ServerApi.H5_HOST, and a real request to it
        // must answer 200, so the page is actually served.
        assertTrue(url, url.startsWith(ServerApi.H5_HOST + "/appv2/index.html"));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** A scanned device of the account: the after-scan screen offers its live view while it is online. */
    @Test
    public void scannedDeviceOfTheAccountOffersLiveView() {
        home = AppDriver.home(AppDriver.USER, AppDriver.PASSWORD);
        RecyclerView list = home.findViewById(R.id.dev_recycler);
        // The default account's list must show its three devices before the add screen opens.
        AppDriver.waitFor("the devices", 15, () -> list.isShown() && list.getAdapter().getItemCount() == 3);
        AppDriver.tap(home, R.id.iv_base_rights);
        Activity qr = AppDriver.follow("the add screen", 5);
        // SN10000001 belongs to the account, so the after-scan screen reports it online with
        // scan_onstate.
        AppDriver.type(qr, R.id.qr_code_text, "SN10000001");
        AppDriver.tap(qr, R.id.qr_code_ok);
        Activity scanned = AppDriver.follow("the after-scan screen", 5);
        assertEquals(AddBindmelinestateActivity.class, scanned.getClass());
        assertTrue(AppDriver.visibleTexts(scanned).contains(scanned.getString(R.string.scan_onstate)));
        AppDriver.tap(scanned, R.id.scan_go);
        Activity live = AppDriver.follow("the live view", 10);
        // The live view gets the device as the Serializable "device_info" extra, and the name
        // Garden shows it is the scanned serial's device.
        assertEquals("Garden", ((DevicesBean) live.getIntent().getSerializableExtra("device_info")).getDev_name());
        AppDriver.close(live);
    }
}
