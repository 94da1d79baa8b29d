/*
 * Runs the app from launch as a returning user. It writes the preferences that mark the guide as
 * seen and hold saved credentials, then starts SplashActivity. It follows every screen the app
 * opens on its own until none opens within 10 s. Finally it saves a PNG of the last screen and
 * prints that screen's class, the PNG's path and its visible texts.
 */
package com.prilalix.camera;

import android.app.Activity;

import com.prilalix.camera.activity.enter.SplashActivity;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): the cloud stand-in with the demo account, a returning user whose
 * credentials are saved, the launcher, then every screen the app opens by itself. Saves a PNG of the
 * last one and prints its visible texts. Not part of the test run (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called first with its result discarded, so AppDriver's cloud is in place before the
        // splash screen needs it.
        AppDriver.cloud();
        SharedPreferUtils.write("Info_Set", "guide_shown", "true");
        SharedPreferUtils.write("Info_Login", "user0", AppDriver.USER);
        SharedPreferUtils.write("Info_Login", "pwd0", AppDriver.PASSWORD);
        Activity screen = AppDriver.start(SplashActivity.class, null);
        // follow throws AssertionError when no new screen opens within 10 s; that is the normal
        // exit, and screen keeps the last screen that did open.
        while (true) {
            try {
                screen = AppDriver.follow("the next screen", 10);
            } catch (AssertionError settled) {
                break;
            }
        }
        // Waits 2 s of real time so background threads can finish before the capture.
        Thread.sleep(2000);
        AppDriver.waitFor("the screen", 1, () -> true);
        File png = AppDriver.screenshot(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("PNG: " + png.getAbsolutePath());
        System.out.println("Visible texts: " + AppDriver.visibleTexts(screen));
    }
}
