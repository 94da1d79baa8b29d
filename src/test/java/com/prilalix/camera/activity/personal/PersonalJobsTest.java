/*
 * Drives the Me tab's personal screens end to end under Robolectric against the cloud from
 * AppDriver.cloud(). Each test logs in an account it adds, or the driver's default USER, then
 * moves between screens by tapping controls. It checks both what the screens show and what the
 * cloud reports afterwards. Screen changes go through open, which asserts the started class and
 * covers the caller, and results return through back, which replays a finished screen's result
 * into its caller. cloudUser reads the account from the cloud with the token stored in Constants,
 * so it only means something after a login.
 */
package com.prilalix.camera.activity.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.enter.CountryCodeActivity;
import com.prilalix.camera.activity.enter.LoginActivity;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.prilalix.camera.views.UserPushEnableDlg;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Profile, feedback, general settings, about with the update check and server pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalJobsTest {

    /**
     * Runs once before any test, so the cloud is reached before the first login; later calls to
     * the same method add accounts, read codes and set releases.
     */
    @BeforeClass
    public static void cloud() {
        AppDriver.cloud();
    }

    @Before
    public void freshStart() {
        Constants.ISCLICK = true; // a new start's launch guard; statics outlive the test before
    }

    /**
     * The home screen this test opened, kept so closeHome can end it; home(...) overwrites it on
     * every login, so only the last home screen of a test is closed here.
     */
    private HomeActivity home;

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        // JUnit makes a new instance for each test, so this is null unless the test got as far as
        // a login.
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /**
     * Logs in and stores the screen in the field, so it is closed after the test whatever happens
     * next.
     */
    private HomeActivity home(String user, String password) {
        return home = AppDriver.home(user, password);
    }

    /** The home screen's Me tab of a user that logged in. */
    private HomeActivity meTab(String user, String password) {
        HomeActivity home = home(user, password);
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(3).performClick();
        // Tapping the fourth tab child (index 3) is not taken as done until the Me page's profile
        // row exists and is shown; later taps on me_rl need it visible.
        AppDriver.waitFor("the Me tab", 5, () -> home.findViewById(R.id.me_rl) != null && home.findViewById(R.id.me_rl).isShown());
        return home;
    }

    /** Taps the control and starts the screen it asks for, the caller covered as Android does. */
    private static Activity open(Activity from, int id, Class<?> expected) {
        AppDriver.tap(from, id);
        // The class name only labels the wait; follow waits up to 15 seconds for the next screen,
        // and its class is asserted before the caller is covered.
        Activity next = AppDriver.follow(expected.getSimpleName(), 15);
        assertEquals(expected, next.getClass());
        // Done after the class check, so a wrong screen fails the test before the caller is moved
        // on.
        AppDriver.cover(from);
        return next;
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    private static void back(Activity finished, Activity caller) {
        // Only a finishing screen has a final result; the message names the screen that stayed
        // open.
        assertTrue(finished + " did not finish", finished.isFinishing());
        ShadowActivity result = shadowOf(finished);
        // The request is matched by the intent that started the finished screen, so the caller's
        // onActivityResult gets the code and data that screen set.
        shadowOf(caller).receiveResult(finished.getIntent(), result.getResultCode(), result.getResultIntent());
        // The condition is true at once, so this wait never times out; it only gives the driver's
        // wait one pass after the result is delivered.
        AppDriver.waitFor("the result", 2, () -> true);
    }

    private static void waitToast(Activity activity, int text) {
        String expected = activity.getString(text);
        // Only the latest toast is compared, so a later toast with other text hides this one until
        // the wait times out.
        AppDriver.waitFor("the toast " + expected, 15, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth first, each TextView before its children, so texts come out in layout order; buttons
     * count as TextViews too.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop before any
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) AppDriver.find(activity, id)).getText().toString();
    }

    /** The account as the cloud keeps it, asked with the token the app logged in with. */
    private static JSONObject cloudUser() throws IOException {
        // The address comes from the same cloud the app talks to, so the request sees the account
        // exactly as the app changed it.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + AppDriver.cloud().getAddress() + "/api/v1/user/info").openConnection();
        c.setRequestProperty("app_key", "YOUR_APP_KEY");
        c.setRequestProperty("app_secret", "YOUR_APP_SECRET");
        c.setRequestProperty("access_token", Constants.access_token);
        // When the reply has no user object, getJSONObject gives null; the logout check relies on
        // that for the old token.
        return JSON.parseObject(new String(read(c.getInputStream()), "UTF-8")).getJSONObject("user");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Stops when read returns 0 or -1; try-with-resources closes the stream even when a
            // read throws.
            for (int n; (n = s.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The Me tab opens the profile; rename, a new avatar from the album, then log out. */
    @Test
    public void profileRenameAvatarAndLogOut() throws IOException {
        String user = "personal-info@example.com";
        AppDriver.cloud().addAccount(user, "pass123");
        HomeActivity home = meTab(user, "pass123");
        // The Me tab shows the account's name, here the login address until the rename below.
        AppDriver.waitFor("the nickname", 15, () -> AppDriver.visibleTexts(home).contains(user));
        Activity info = open(home, R.id.me_rl, InfoActivity.class);
        assertEquals(user, text(info, R.id.me_name));

        AppDriver.tap(info, R.id.info_email); // no phone: nothing opens, and the name still does
        Activity edit = open(info, R.id.info_name, EditInfoActivity.class);
        AppDriver.type(edit, R.id.edit_edits, "Anna");
        AppDriver.tap(edit, R.id.tv_rights);
        waitToast(edit, R.string.cloud_succdevname);
        // The edit screen must be finishing after its success toast; its result carries the new
        // name to the profile screen.
        back(edit, info);
        assertEquals("Anna", text(info, R.id.me_name));
        // The cloud is checked too, so a name changed only on screen fails.
        assertEquals("Anna", cloudUser().getString("nickname"));

        AppDriver.tap(info, R.id.myhead_photo_upload);
        // The dialog's album entry makes the app start an ACTION_PICK intent, which is read back
        // instead of resolved.
        ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(info.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 1200x900 JPEG at quality 90 in the app's cache is returned as the picked image by
            // file URI.
            Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitToast(info, R.string.SUCCESS_UPLOAD);
        // The path the app saved under the user id plus head_image; its bytes must equal what the
        // cloud's avatar URL serves.
        String stored = SharedPreferUtils.read("Info_Login", Constants.USER_ID + "head_image", "");
        String avatar = cloudUser().getString("avatar");
        assertArrayEquals(Files.readAllBytes(new File(stored).toPath()), read(new URL(avatar).openStream()));

        AppDriver.tap(info, R.id.info_quit);
        // Confirming logout leads to the login screen, and the cloud then returns no user for the
        // old token.
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_confirm).performClick();
        Activity login = AppDriver.follow("the login screen", 15);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("signed out", null, cloudUser());
        // The login field keeps the name of the account that just left.
        assertEquals(user, text(login, R.id.login_users));
    }

    /** A phone account binds an email by its code; the password changes, a wrong old one is refused. */
    @Test
    public void bindEmailAndChangePassword() throws IOException {
        // A phone-number account has no email, so the email row opens the bind screen here, unlike
        // in the profile test.
        String phone = "13700001234";
        String email = "personal-bind@example.com";
        AppDriver.cloud().addAccount(phone, "pass123");
        HomeActivity home = meTab(phone, "pass123");
        Activity info = open(home, R.id.me_rl, InfoActivity.class);

        Activity bind = open(info, R.id.info_email, BindEmailActivity.class);
        AppDriver.type(bind, R.id.edit_email, email);
        AppDriver.tap(bind, R.id.getPictureCode);
        waitToast(bind, R.string.code_send);
        // lastCode reads the code the cloud sent to this address; the code_send toast above shows
        // it was asked for.
        AppDriver.type(bind, R.id.auto_code, AppDriver.cloud().lastCode(email));
        AppDriver.tap(bind, R.id.tv_rights);
        // The bind screen closes itself on success, and back needs it finishing.
        AppDriver.waitFor("the bound email", 15, bind::isFinishing);
        back(bind, info);
        assertEquals(email, text(info, R.id.me_email));
        assertEquals(email, cloudUser().getString("email"));

        Activity modify = open(info, R.id.edit_pwd, ModifyPwdActivity.class);
        // A wrong old password comes first: the refusal toast must show, then only the old field
        // is retyped and sent again.
        AppDriver.type(modify, R.id.et_old_pwd, "wrong12");
        AppDriver.type(modify, R.id.et_new_pwd, "newpass1");
        AppDriver.type(modify, R.id.et_new_pwd_repeat, "newpass1");
        AppDriver.tap(modify, R.id.tv_rights);
        waitToast(modify, R.string.old_pwd_err);
        AppDriver.type(modify, R.id.et_old_pwd, "pass123");
        AppDriver.tap(modify, R.id.tv_rights);
        waitToast(modify, R.string.pwd_mofiSucc);
        // A changed password ends the session; logging in with the new one proves the cloud took
        // it.
        Activity login = AppDriver.follow("the login screen", 15);
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.type(login, R.id.login_users, phone);
        AppDriver.type(login, R.id.login_pwds, "newpass1");
        AppDriver.tap(login, R.id.login_go);
        assertEquals(HomeActivity.class, AppDriver.follow("the home screen", 15).getClass());
    }

    /** Feedback is sent and the screen closes; empty text is refused. Nothing in the app starts this screen. */
    @Test
    public void feedbackSendsAndRefusesEmpty() {
        String user = "personal-feedback@example.com";
        AppDriver.cloud().addAccount(user, "pass123");
        home(user, "pass123");
        // Started with a null intent after home is up, so it runs with the login just made.
        Activity feedback = AppDriver.start(FeedbackActivity.class, null);
        AppDriver.tap(feedback, R.id.feed_go);
        // The empty text is refused without a wait: the toast is already the latest when tap
        // returns.
        assertEquals(feedback.getString(R.string.feed_enpty), ShadowToast.getTextOfLatestToast());
        AppDriver.type(feedback, R.id.feed_write, "The night view is too dark.");
        AppDriver.tap(feedback, R.id.feed_go);
        waitToast(feedback, R.string.feed_succ);
        assertTrue(feedback.isFinishing());
    }

    /** The push mode from the cloud, switched to at home in its dialog; a region picked; both kept. */
    @Test
    public void generalSettingsSwitchesPushMode() {
        String user = "personal-settings@example.com";
        AppDriver.cloud().addAccount(user, "pass123");
        HomeActivity home = meTab(user, "pass123");
        Activity settings = open(home, R.id.info_set, GeneralSettingsActivity.class);
        String away = settings.getString(R.string.tv_leave_home);
        AppDriver.waitFor("the push mode", 15, () -> away.equals(text(settings, R.id.tv_push_enable)));

        AppDriver.tap(settings, R.id.rl_uer_push_enable_lay);
        Dialog dlg = ShadowDialog.getLatestDialog();
        // The message includes the latest dialog, so a wrong or hidden one is named.
        assertTrue("no push dialog: " + dlg, dlg instanceof UserPushEnableDlg && dlg.isShowing());
        dlg.findViewById(R.id.rl_at_home_mode).performClick();
        String atHome = settings.getString(R.string.tv_at_home);
        AppDriver.waitFor("the at-home mode", 15, () -> atHome.equals(text(settings, R.id.tv_push_enable)));

        Activity countries = open(settings, R.id.personl_area, CountryCodeActivity.class);
        ListView list = (ListView) AppDriver.find(countries, R.id.country_list);
        // The second row's item (index 1) is read before the click so it can be compared after
        // reopening.
        String country = (String) list.getAdapter().getItem(1);
        list.performItemClick(null, 1, 1);
        assertTrue(countries.isFinishing());

        // A new settings screen must show both choices, so they were stored and not only set on
        // the first screen's views.
        Activity again = AppDriver.start(GeneralSettingsActivity.class, null);
        AppDriver.waitFor("the stored mode", 15, () -> atHome.equals(text(again, R.id.tv_push_enable)));
        assertEquals(country, text(again, R.id.tv_country));
    }

    /** The version, the update check with none and with a newer release, which downloads. */
    @Test
    public void aboutChecksForUpdateAndDownloads() throws IOException {
        HomeActivity home = meTab(AppDriver.USER, AppDriver.PASSWORD);
        Activity about = open(home, R.id.info_about, AboutActivity.class);
        // The version line has a V and a space before the number.
        assertTrue(text(about, R.id.versionName).contains("V "));
        AppDriver.tap(about, R.id.app_version);
        String latest = about.getString(R.string.app_mostnew);
        // The cloud's release here is older than the app, so the check reports the app as newest.
        AppDriver.waitFor("the answer", 15, () -> latest.equals(text(about, R.id.tv_update)));

        byte[] apk = "apk bytes".getBytes();
        // The finally block resets the release to 0.0.1 whatever the outcome, so other tests see
        // no newer one.
        AppDriver.cloud().setAppRelease("9.9.9", "Faster live view", apk);
        try {
            AppDriver.tap(about, R.id.app_version);
            String newer = about.getString(R.string.app_newab_version);
            AppDriver.waitFor("the new version", 15, () -> newer.equals(text(about, R.id.tv_update)));
            AppDriver.tap(about, R.id.tv_update);
            // A one-element array lets the lambda keep the intent; getNextStartedActivity removes
            // what it returns, so it is read once.
            Intent[] install = new Intent[1];
            AppDriver.waitFor("the installer", 15, () -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            // The installer is opened on a file path, and that file must hold the release's bytes
            // exactly.
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
        } finally {
            AppDriver.cloud().setAppRelease("0.0.1", "", new byte[0]); // older than the app: offers nothing
        }
    }

    /** The home screen offers a newer release in its update dialog. */
    @Test
    public void homeOffersNewRelease() {
        // A one-byte package: this test checks the dialog only and never downloads.
        AppDriver.cloud().setAppRelease("9.9.9", "Faster live view", new byte[1]);
        try {
            home(AppDriver.USER, AppDriver.PASSWORD);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the check runs 1.5 s after the start
            AppDriver.waitFor("the update dialog with the release", 15, () -> {
                // Every shown dialog is searched, since the update dialog need not be the latest
                // one.
                for (Dialog dlg : ShadowDialog.getShownDialogs()) {
                    List<String> texts = new ArrayList<>();
                    collect(dlg.getWindow().getDecorView(), texts);
                    // The version and notes must both be texts of one dialog that is still
                    // showing.
                    if (dlg.isShowing() && texts.contains("9.9.9") && texts.contains("Faster live view")) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            AppDriver.cloud().setAppRelease("0.0.1", "", new byte[0]);
        }
    }

    /** Seven taps on the logo open the server page with the devices' servers; the ping page connects. */
    @Test
    public void serverPageAndPing() {
        // The driver's default account, whose devices fill the server list below.
        HomeActivity home = meTab(AppDriver.USER, AppDriver.PASSWORD);
        Activity about = open(home, R.id.info_about, AboutActivity.class);
        // Five taps start nothing; the tap inside open is the sixth on this view and starts the
        // server page.
        for (int i = 0; i < 5; i++) {
            AppDriver.tap(about, R.id.SIX);
        }
        assertEquals(null, shadowOf(about).getNextStartedActivity());
        Activity server = open(about, R.id.SIX, SeverIpActivity.class);
        // The REST line shows the cloud address the app uses.
        assertTrue(text(server, R.id.sdk_rest).contains(AppDriver.cloud().getAddress()));
        RecyclerView rows = (RecyclerView) AppDriver.find(server, R.id.ip_rv);
        // One adapter row per device name the driver defines, given up to 20 seconds.
        AppDriver.waitFor("the device servers", 20, () -> rows.getAdapter().getItemCount() == AppDriver.DEVICE_NAMES.length);
        // The rows must also be laid out and visible, not only counted by the adapter.
        AppDriver.waitFor("the rows", 2, () -> AppDriver.visibleTexts(server).contains("dev sn:SN10000000"));

        // The about screen is tapped again while the server page is over it; open covers it once
        // more.
        Activity ping = open(about, R.id._ping, PingActivity.class);
        AppDriver.waitFor("the ping", 20, () -> text(ping, R.id.tv_ping).contains("4/4"));
    }
}
