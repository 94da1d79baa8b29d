/*
 * Plays the app's push paths under Robolectric with native graphics. Firebase messages go straight
 * to FirebasePushReceiver, while Huawei, Xiaomi and Baidu deliveries come through direct calls to
 * their receiver callbacks. Notification taps are followed to the screens they open. Other tests
 * check that each service's token is stored with its type, that the manifest routes each service's
 * intents to its receiver, and that Wi-Fi broadcasts reach the sensor screen. account() gives
 * every test its own numbered user with one device named "Cam " plus the serial, the name the
 * screens are checked for.
 */
package com.prilalix.camera.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.huawei.hms.support.api.push.PushReceiver;
import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.adddev.AddSensorStep2Activity;
import com.prilalix.camera.activity.alarm.CloudPlayActivity;
import com.prilalix.camera.activity.devconfiguration.DevSetTFActivity;
import com.prilalix.camera.activity.enter.SplashActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.PushInfoBean;
import com.prilalix.camera.modules.ring.RingActivity;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Pushes arriving and tapped, and Wi-Fi changes reaching the screens that listen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobsTest {
    private static final String PASSWORD = "push1";
    /**
     * Static, so user names stay unique across the tests of the class: "push-1", "push-2" and so
     * on, with the domain added.
     */
    private static int accounts;
    private HomeActivity home;

    private static String account(String sn, int type) {
        String user = "push-" + (++accounts) + "@example.com";
        AppDriver.cloud().addAccount(user, PASSWORD);
        AppDriver.cloud().addDevice(user, sn, "Cam " + sn, type);
        return user;
    }

    @After
    public void leaveApp() {
        // Several tests never open the home screen, so home can still be null here.
        if (home != null) {
            AppDriver.close(home);
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Firebase hands an arrived message to the app's messaging service. */
    private static void fcm(String title, String body, String... data) {
        // The extra arguments are read as key, value pairs. For example, "deviceSn", "X",
        // "deviceType", "1" gives two entries. An odd count would make data[i + 1] read past the
        // end and throw.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            map.put(data[i], data[i + 1]);
        }
        // Every message goes to a newly created service instance, on which create has already been
        // called.
        FirebasePushReceiver service = Robolectric.buildService(FirebasePushReceiver.class).create().get();
        service.onMessageReceived(new RemoteMessage("fcm", map, new RemoteMessage.Notification(title, body)));
    }

    /** An alarm push shows a notification; its tap opens the pushed alarm's cloud clip. */
    @Test
    public void alarmPushTappedOpensItsClip() throws Exception {
        String user = account("SNPU0001", 1);
        long now = System.currentTimeMillis();
        // pushed is the older alarm (60 s ago) and other the newer (30 s ago). So opening the clip
        // of the newest alarm would not pass the checks below.
        String pushed = AppDriver.cloud().addAlarm("SNPU0001", 8, 0, now - 60000L, null);
        String other = AppDriver.cloud().addAlarm("SNPU0001", 8, 0, now - 30000L, null);
        home = AppDriver.home(user, PASSWORD);
        // An earlier push not tapped yet gives way to the next one.
        fcm("Motion", "Cam SNPU0001 saw motion", "deviceSn", "SNPU0001", "deviceType", "1",
                "alarmTime", "" + (now - 30000L), "alarmId", other, "alarmType", "8", "subAlarmType", "0");
        fcm("Motion", "Cam SNPU0001 saw motion", "deviceSn", "SNPU0001", "deviceType", "1",
                "alarmTime", "" + (now - 60000L), "alarmId", pushed, "alarmType", "8", "subAlarmType", "0");
        // Two pushes were sent, yet only one notification remains, and its title and text are
        // those of the last push.
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Motion", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Cam SNPU0001 saw motion", shadowOf(posted.get(0)).getContentText());

        // Sending the notification's PendingIntent does what a user's tap would.
        posted.get(0).contentIntent.send();
        // The condition holds at once: only the wait step is wanted before counting notifications.
        AppDriver.waitFor("the tap", 1, () -> true);
        // The tap removes the notification.
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        Activity clip = AppDriver.follow("the clip", 5);
        assertEquals(CloudPlayActivity.class, clip.getClass());
        // Playing a clip sets its alarm's status to 1 on the server. Seeing pushed at 1 while
        // other stays 0 shows the clip opened is the pushed one.
        AppDriver.waitFor("the pushed alarm played", 15, () -> AppDriver.cloud().getAlarm(pushed).getIntValue("status") == 1);
        assertEquals(0, AppDriver.cloud().getAlarm(other).getIntValue("status"));
    }

    /** A doorbell push rings at once; another one while it rings is dropped. */
    @Test
    public void doorbellPushRingsOnceAtATime() {
        home = AppDriver.home(account("SNPU0002", 2), PASSWORD);
        AppDriver.waitFor("the doorbell in the list", 15, () -> ((RecyclerView) home.findViewById(R.id.dev_recycler)).getAdapter().getItemCount() == 1);
        String time = "" + System.currentTimeMillis();
        // Both doorbell pushes share one alarm time and differ only in alarmId (r1, r2). So the
        // second one is dropped because the first is still ringing.
        fcm("Doorbell", "Someone is at the door", "deviceSn", "SNPU0002", "deviceType", "2", "alarmTime", time, "alarmId", "r1");
        Activity ring = AppDriver.follow("the doorbell screen", 5);
        assertEquals(RingActivity.class, ring.getClass());
        // The ring screen shows the push title and the device's name as given by account().
        assertTrue(AppDriver.visibleTexts(ring).toString(), AppDriver.visibleTexts(ring).contains("Doorbell"));
        assertTrue(AppDriver.visibleTexts(ring).contains("Cam SNPU0002"));
        fcm("Doorbell", "Someone is at the door", "deviceSn", "SNPU0002", "deviceType", "2", "alarmTime", time, "alarmId", "r2");
        // The ring screen's start request was already taken by follow, so null means the second
        // push started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppDriver.tap(ring, R.id.tv_ring_hangup);
        AppDriver.close(ring);
        // After hang-up and close, the static ringing flag is clear again.
        assertFalse(RingActivity.isRinging);
    }

    /** A tap on a Huawei alarm push opens the clip; a tap on a Xiaomi card-format push opens the card settings. */
    @Test
    public void tapsOfTheOtherPushServices() {
        String user = account("SNPU0003", 1);
        String alarm = AppDriver.cloud().addAlarm("SNPU0003", 8, 0, System.currentTimeMillis(), null);
        home = AppDriver.home(user, PASSWORD);
        Context app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        // The Huawei payload is a JSON array of two objects: the serial in the first, the other
        // fields in the second.
        extras.putString("pushMsg", "[{\"deviceSn\":\"SNPU0003\"},{\"deviceType\":\"1\",\"alarmId\":\"" + alarm
                + "\",\"alarmType\":\"8\",\"subAlarmType\":\"0\",\"alarmTime\":\"123\"}]");
        // NOTIFICATION_OPENED is the event of a tap on the notification.
        new HuaweiPushRevicer().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        // This path is checked through the start request alone. The intent must name
        // CloudPlayActivity and carry a PushInfoBean under "push_info" with the alarm's id and
        // serial.
        Intent clip = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CloudPlayActivity.class.getName(), clip.getComponent().getClassName());
        PushInfoBean info = (PushInfoBean) clip.getSerializableExtra("push_info");
        assertEquals(alarm, info.getAlarmId());
        assertEquals("SNPU0003", info.getDeviceSn());

        // With this alarm type and subtype, the test expects the tap to lead to the card settings
        // rather than to a clip.
        Map<String, String> tf = new HashMap<>();
        tf.put("deviceSn", "SNPU0003");
        tf.put("deviceType", "1");
        tf.put("alarmType", "2");
        tf.put("subAlarmType", "10");
        new MiMessageReceiver().onNotificationMessageClicked(app, new MiPushMessage("Card", "Format the card", tf));
        // Before the screen opens, the serial is marked "YES" in the
        // tf_card_waiting_for_formatting store.
        assertEquals("YES", SharedPreferUtils.read("tf_card_waiting_for_formatting", "SNPU0003", ""));
        Activity card = AppDriver.follow("the card settings", 5);
        assertEquals(DevSetTFActivity.class, card.getClass());
        // The card settings screen gets the device, with its serial, in the "device" extra.
        assertEquals("SNPU0003", ((DevicesBean) card.getIntent().getSerializableExtra("device")).getSn());
    }

    /** A tap on a Baidu push while the app is closed starts the app, logs in, then opens the clip. */
    @Test
    public void tapWithTheAppClosedStartsItFirst() {
        String user = account("SNPU0004", 1);
        String alarm = AppDriver.cloud().addAlarm("SNPU0004", 8, 0, System.currentTimeMillis(), null);
        // The saved state an earlier session would leave: the guide marked as shown, and
        // credentials that the app's start signs in with.
        SharedPreferUtils.write("Info_Set", "guide_shown", "true");
        SharedPreferUtils.write("Info_Login", "user0", user);
        SharedPreferUtils.write("Info_Login", "pwd0", PASSWORD);
        // No home instance exists, so the app counts as closed when the tap arrives.
        assertNull(HomeActivity.getInstance());
        // Unlike the Huawei payload, the Baidu custom content is a single flat JSON object.
        new BaiduPushReceiver().onNotificationClicked(RuntimeEnvironment.getApplication(), "Motion", "Cam SNPU0004 saw motion",
                "{\"deviceSn\":\"SNPU0004\",\"deviceType\":\"1\",\"alarmId\":\"" + alarm + "\",\"alarmType\":\"8\",\"subAlarmType\":\"0\"}");
        assertEquals(SplashActivity.class, AppDriver.follow("the app's start", 5).getClass());
        // the start asks for the home screen, then for the clip over it
        Intent[] asked = new Intent[2];
        // Polls until a start request appears, keeping it in asked[1], and asked[1] is asserted to
        // be the clip. The request taken next goes to asked[0] and is asserted to be the home
        // screen.
        AppDriver.waitFor("the login", 15, () -> (asked[1] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), asked[0].getComponent().getClassName());
        // Home is started from its request and kept in the field, so the @After step closes it.
        home = AppDriver.start(HomeActivity.class, asked[0]);
        assertEquals(CloudPlayActivity.class.getName(), asked[1].getComponent().getClassName());
        // The clip is started from its own request, and playing it must mark the pushed alarm as
        // played.
        AppDriver.start(CloudPlayActivity.class, asked[1]);
        AppDriver.waitFor("the pushed alarm played", 15, () -> AppDriver.cloud().getAlarm(alarm).getIntValue("status") == 1);
    }

    /** Each push service's token is kept with its type, for the login to send. */
    @Test
    public void pushTokensAreKept() {
        // All services write into one token slot, so each call replaces the last. The stored types
        // are 1 for Firebase, 2 for Baidu, 3 for Xiaomi and 4 for Huawei.
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FirebasePushReceiver.class).create().get().onNewToken("fcm-token");
        assertEquals("fcm-token", SharedPreferUtils.read("push_token_file", "token", ""));
        assertEquals(1, SharedPreferUtils.read_int("push_token_file", "token_type", 0));
        // An error code of 0 is a successful bind. The Baidu token joins the channel id and the
        // user id with a bar: "c1" and "u9" give "c1|u9".
        new BaiduPushReceiver().onBind(app, 0, "app", "u9", "c1", "req");
        assertEquals("c1|u9", SharedPreferUtils.read("push_token_file", "token", ""));
        assertEquals(2, SharedPreferUtils.read_int("push_token_file", "token_type", 0));
        new MiMessageReceiver().onReceiveRegisterResult(app, new MiPushCommandMessage("register", Arrays.asList("mi-token")));
        assertEquals("mi-token", SharedPreferUtils.read("push_token_file", "token", ""));
        assertEquals(3, SharedPreferUtils.read_int("push_token_file", "token_type", 0));
        new HuaweiPushRevicer().onToken(app, "hw-token", new Bundle());
        assertEquals("hw-token", SharedPreferUtils.read("push_token_file", "token", ""));
        assertEquals(4, SharedPreferUtils.read_int("push_token_file", "token_type", 0));
        // a failed Baidu bind keeps the token there is
        new BaiduPushReceiver().onBind(app, 30607, "app", "u9", "c1", "req");
        assertEquals("hw-token", SharedPreferUtils.read("push_token_file", "token", ""));
    }

    /** Each push service's deliveries reach the app's receiver or service for it. */
    @Test
    public void pushServicesReachTheirReceivers() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Each service's action paired with the receiver class that must handle it. The queries
        // are limited to the app's package, and only the first match is checked.
        String[][] receivers = {{"com.baidu.android.pushservice.action.MESSAGE", BaiduPushReceiver.class.getName()},
                {"com.huawei.android.push.intent.RECEIVE", HuaweiPushRevicer.class.getName()},
                {"com.xiaomi.mipush.RECEIVE_MESSAGE", MiMessageReceiver.class.getName()}};
        for (String[] r : receivers) {
            assertEquals(r[1], pm.queryBroadcastReceivers(new Intent(r[0]).setPackage("com.prilalix.camera"), 0).get(0).activityInfo.name);
        }
        // Firebase is reached through a service, not a broadcast receiver, so it is looked up with
        // queryIntentServices.
        assertEquals(FirebasePushReceiver.class.getName(), pm.queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage("com.prilalix.camera"), 0).get(0).serviceInfo.name);
    }

    /** Android's Wi-Fi broadcasts reach the sensor screen, which shows the network joined. */
    @Test
    public void wifiChangesReachTheSensorScreen() {
        Activity sensor = AppDriver.start(AddSensorStep2Activity.class, null);
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi connection is given the SSID Sensor-1234 before the broadcast. The screen is
        // expected to show it without quotes.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Sensor-1234");
        shadowOf(wifi).setConnectionInfo(info);
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The network-state broadcast carries a Wi-Fi NetworkInfo in the CONNECTED state.
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(connected);
        AppDriver.waitFor("the broadcast", 1, () -> true);
        TextView network = (TextView) AppDriver.find(sensor, R.id.wifi_users);
        assertEquals("Sensor-1234", network.getText().toString());

        Intent off = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Switching Wi-Fi off must empty the network field again.
        off.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        app.sendBroadcast(off);
        AppDriver.waitFor("the broadcast", 1, () -> true);
        assertEquals("", network.getText().toString());
    }
}
