/*
 * Checks that MotionDetectManager writes and reads motion-detection settings per device and per
 * NVR channel, and that failures reach the error callbacks. Each test links serials first, then
 * issues calls one at a time and waits after each for the next callback. Calls records callback
 * names in arrival order, so waitFor can check both how many arrived and which kind came last.
 */
package com.dev.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.dev.config.bean.MotionDetect;
import com.dev.config.bean.MotionDetectBean;
import com.dev.config.bean.MotionDetectNvrBean;
import com.prilalix.camera.views.StartdevLive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm screens' motion-detection settings, through MotionDetectManager and the device stand-in.
 * Devices are linked as the home list links them (StartdevLive).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionDetectManagerTest {

    /** Records what the manager reports, in order. */
    private static class Calls implements DevSetInterface.MotionDetectCallBack {
        /**
         * Cumulative across a test, so each waitFor gets the running total, not a per-call count.
         */
        final List<String> names = new ArrayList<>();
        /**
         * Overwritten by each successful read, so assertions must come after the matching waitFor.
         */
        MotionDetectBean bean;
        MotionDetectNvrBean nvrBean;

        @Override public void onMotionDetectBack(MotionDetectBean b) { bean = b; names.add("get"); }
        @Override public void onMotionDetectBackErr() { names.add("getErr"); }
        @Override public void onSetMotionDetectBackErr() { names.add("setErr"); }
        @Override public void onSetMotionDetectBack(DevSetBaseBean b) { names.add("set"); }
        @Override public void onNvrMotionDetectBack(MotionDetectNvrBean b) { nvrBean = b; names.add("nvrGet"); }
        @Override public void onNvrMotionDetectBackErr() { names.add("nvrGetErr"); }
        @Override public void onSetNvrMotionDetectBackErr() { names.add("nvrSetErr"); }
        @Override public void onSetNvrMotionDetectBack(DevSetMoreBaseBean b) { names.add("nvrSet"); }

        /** Lets the pool thread answer and the main looper deliver, until n calls arrived. */
        String waitFor(int n) throws InterruptedException {
            // Polls for up to 5 s, sleeping 5 ms and idling the main looper each round so
            // callbacks posted there run on this thread.
            long end = System.currentTimeMillis() + 5000;
            while (names.size() < n && System.currentTimeMillis() < end) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The count must be exact: an extra callback fails the test just as a missing one
            // does, and the last name shows which callback arrived.
            assertEquals(n, names.size());
            return names.get(n - 1);
        }
    }

    @Test
    public void settingReadsBackOnItsOwnDeviceOnly() throws Exception {
        StartdevLive.goLink("MD-CAM-1");
        StartdevLive.goLink("MD-CAM-2");
        Calls calls = new Calls();
        MotionDetectManager manager = new MotionDetectManager(calls);

        // Writing and then reading the same serial proves the write stuck; reading MD-CAM-2 next
        // proves it did not spread, since that device still reports detection off.
        manager.setMotionDetectConfig("MD-CAM-1", 100, true);
        assertEquals("set", calls.waitFor(1));
        manager.getMotionDetectConfig("MD-CAM-1");
        assertEquals("get", calls.waitFor(2));
        assertEquals(100, calls.bean.getParams().getSensitivity());
        assertTrue(calls.bean.getParams().isMotionDetect());

        manager.getMotionDetectConfig("MD-CAM-2");
        assertEquals("get", calls.waitFor(3));
        assertFalse(calls.bean.getParams().isMotionDetect());

        // An NVR keeps each channel apart.
        MotionDetect channel2 = new MotionDetect();
        channel2.setChannel(2);
        channel2.setMotionDetect(true);
        channel2.setSensitivity(10);
        ArrayList<MotionDetect> list = new ArrayList<>();
        list.add(channel2);
        manager.setNvrMotionDetectConfig("MD-CAM-2", list);
        assertEquals("nvrSet", calls.waitFor(4));
        // Asks for channels 1 and 2 and expects the params in that order; channel 1 was never
        // written and stays off, while channel 2 shows the written sensitivity.
        manager.getNvrMotionDetectConfig("MD-CAM-2", new int[]{1, 2});
        assertEquals("nvrGet", calls.waitFor(5));
        MotionDetectBean first = calls.nvrBean.getParams().get(0);
        MotionDetectBean second = calls.nvrBean.getParams().get(1);
        assertEquals(1, first.getChannel());
        assertFalse(first.getParams().isMotionDetect());
        assertEquals(2, second.getChannel());
        assertEquals(10, second.getParams().getSensitivity());
    }

    @Test
    public void silentOrRefusingDeviceReachesTheErrorCallbacks() throws Exception {
        StartdevLive.goLink("MD-CAM-3");
        Calls calls = new Calls();
        MotionDetectManager manager = new MotionDetectManager(calls);

        // A serial no link was made to answers nothing.
        manager.getMotionDetectConfig("MD-NOT-LINKED");
        // A read and a write to an unlinked serial must each end in its own error callback, not in
        // silence or success.
        assertEquals("getErr", calls.waitFor(1));
        manager.setMotionDetectConfig("MD-NOT-LINKED", 50, true);
        assertEquals("setErr", calls.waitFor(2));

        // No channel list sends "params":null, which the device answers with result false.
        manager.setNvrMotionDetectConfig("MD-CAM-3", null);
        assertEquals("nvrSetErr", calls.waitFor(3));
    }
}
