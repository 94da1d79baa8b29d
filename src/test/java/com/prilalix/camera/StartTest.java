/*
 * Tests the first run and the login form. startGuideLoginHome goes from SplashActivity through the
 * guide pages and the login with AppDriver's default account to the home list, checking each
 * screen's class on the way. loginRefusesWrongOrEmptyInput starts LoginActivity directly and
 * checks the toasts for an empty and for a wrong password, and that no screen opens.
 */
package com.prilalix.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.prilalix.camera.activity.enter.GuidePageActivity;
import com.prilalix.camera.activity.enter.LoginActivity;
import com.prilalix.camera.activity.enter.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The start through the guide pages and the login into the home screen's device list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The cloud is set up once for the class because both tests use AppDriver's default account.
     */
    @BeforeClass
    public static void cloud() {
        AppDriver.cloud();
    }

    @Test
    public void startGuideLoginHome() {
        // Unlike StartApp, no guide flag is written, and the splash screen is expected to lead to
        // the guide pages.
        AppDriver.start(SplashActivity.class, null);
        Activity guide = AppDriver.follow("the guide pages", 5);
        assertEquals(GuidePageActivity.class, guide.getClass());
        AppDriver.tap(guide, R.id.guide_btn_start);
        Activity login = AppDriver.follow("the login screen", 5);
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.type(login, R.id.login_users, AppDriver.USER);
        AppDriver.type(login, R.id.login_pwds, AppDriver.PASSWORD);
        AppDriver.tap(login, R.id.login_go);
        Activity home = AppDriver.follow("the home screen", 15);
        assertEquals(HomeActivity.class, home.getClass());
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        // The expected count is AppDriver.DEVICE_NAMES.length, so the check follows whatever
        // devices that array names.
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == AppDriver.DEVICE_NAMES.length);
        List<String> texts = AppDriver.visibleTexts(home);
        assertTrue(texts.toString(), texts.contains(AppDriver.DEVICE_NAMES[0]));
    }

    @Test
    public void loginRefusesWrongOrEmptyInput() {
        Activity login = AppDriver.start(LoginActivity.class, null);
        AppDriver.type(login, R.id.login_users, AppDriver.USER);
        AppDriver.type(login, R.id.login_pwds, "");
        AppDriver.tap(login, R.id.login_go);
        // Read without waiting, so the empty-password refusal must already be shown when the tap
        // returns.
        assertEquals(login.getString(R.string.Err_USER_NULL), ShadowToast.getTextOfLatestToast());

        AppDriver.type(login, R.id.login_pwds, "wrong-password");
        AppDriver.tap(login, R.id.login_go);
        String refused = login.getString(R.string.account_error);
        // The wrong password takes longer to be refused, so its toast is polled for up to 15 s.
        AppDriver.waitFor("the refusal", 15, () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must start no screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
