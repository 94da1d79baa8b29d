/*
 * Drives one doorbell call from start to end under Robolectric. An account with one type 2 device
 * signs in, and a data push is handed straight to FirebasePushReceiver. The ring screen's answer
 * button opens the call screen, where the player, the talk button and the hang-up are checked. The
 * same ring screen is then raised a second way, by MNRingProcessor with only the device's serial.
 * home lives in a field so the @After step can close it.
 */
package com.prilalix.camera.modules.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.push.FirebasePushReceiver;
import com.prilalix.player.PrilaLixPlayControl;

import RENVERA.MNRingProcessor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A doorbell call, the push way (FirebasePushReceiver, PushReceiverTools, RingActivity) and
 * through the device SDK's MNRingProcessor.
 */
@RunWith(RobolectricTestRunner.class)
public class RingJobsTest {
    private HomeActivity home;

    /**
     * Runs after the test whether it passed or failed, so a failed assertion still leaves no home
     * screen open for the next test.
     */
    @After
    public void closeHome() {
        AppDriver.close(home);
    }

    /**
     * Builds the data a ring push carries. The alarmId comes from the time: a time of 1000 gives
     * "ring-1000". So the two pushes sent a second apart carry different ids, and the second is
     * dropped for ringing, not for being a repeat. deviceType "2" matches the type 2 given to
     * addDevice.
     */
    private static RemoteMessage ringPush(String sn, long time) {
        Map<String, String> data = new HashMap<>();
        data.put("deviceSn", sn);
        data.put("deviceType", "2");
        data.put("alarmTime", String.valueOf(time));
        data.put("alarmId", "ring-" + time);
        return new RemoteMessage("cloud", data, new RemoteMessage.Notification("Doorbell", "Someone is at the door"));
    }

    @Test
    public void doorbellRingAnswerTalkHangUp() throws Exception {
        String user = "ring@example.com";
        AppDriver.cloud().addAccount(user, "pw123456");
        AppDriver.cloud().addDevice(user, "DB0000001", "Front bell", 2);
        home = AppDriver.home(user, "pw123456");
        // The ring screen is expected to show "Front bell", the name given at addDevice. So the
        // push is sent only once the device list holds exactly that one device.
        AppDriver.waitFor("the doorbell in the list", 15, () -> ((RecyclerView) home.findViewById(R.id.dev_recycler)).getAdapter().getItemCount() == 1);
        // setupService takes the service through its creation before onMessageReceived is called,
        // as the system would.
        FirebasePushReceiver receiver = Robolectric.setupService(FirebasePushReceiver.class);
        receiver.onMessageReceived(ringPush("DB0000001", System.currentTimeMillis()));
        Activity ring = AppDriver.follow("the ring screen", 5);
        assertEquals(RingActivity.class, ring.getClass());
        assertTrue(AppDriver.visibleTexts(ring).toString(), AppDriver.visibleTexts(ring).contains("Front bell"));
        // A second ring while this one is up is dropped.
        receiver.onMessageReceived(ringPush("DB0000001", System.currentTimeMillis() + 1000));
        // getNextStartedActivity takes a request off the queue. The ring screen's request was
        // already taken by follow, so null means the second push started nothing.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        AppDriver.tap(ring, R.id.tv_ring_answer);
        Activity call = AppDriver.follow("the call", 5);
        // The ring screen is closed only after the call screen is up, so the answer tap's start
        // request is seen first.
        AppDriver.close(ring);
        assertEquals(RingPlayTaskActivity.class, call.getClass());
        PrilaLixPlayControl player = (PrilaLixPlayControl) AppDriver.find(call, R.id.mn_play_control);
        // The call screen's player must be running before talk is tried.
        AppDriver.waitFor("the doorbell's stream", 10, player::isRunning);
        // The user allows the microphone when asked.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppDriver.tap(call, R.id.tv_ring_talk);
        // The talk button's label turning into ring_talk_stop is how the test sees that talking
        // began.
        AppDriver.waitFor("the talk", 10, () -> call.getString(R.string.ring_talk_stop).equals(
                ((android.widget.TextView) call.findViewById(R.id.tv_ring_talk)).getText().toString()));
        AppDriver.tap(call, R.id.tv_ring_hangup);
        // Hang-up finishes the call screen itself. The static isRinging flag is checked only after
        // the call is closed, and the home screen must still be open.
        assertTrue(call.isFinishing());
        AppDriver.close(call);
        assertTrue(!RingActivity.isRinging);
        assertTrue(home != null && !home.isFinishing());

        // Second path: the SDK ring gets only the serial, with no push data. Yet the screen still
        // shows "Front bell", so the name has to be looked up from the serial.
        MNRingProcessor.getInstance().ring("DB0000001");
        Activity sdkRing = AppDriver.follow("the ring screen", 5);
        assertEquals(RingActivity.class, sdkRing.getClass());
        assertTrue(AppDriver.visibleTexts(sdkRing).contains("Front bell"));
        AppDriver.tap(sdkRing, R.id.tv_ring_hangup);
        AppDriver.close(sdkRing);
    }
}
