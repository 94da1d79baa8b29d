/*
 * Robolectric tests of registering an account and resetting a forgotten password, starting from
 * the login screen. Every test begins with a first-start login screen whose privacy dialog is
 * accepted. Verification codes are read back from the fake cloud with lastCode, and outcomes are
 * judged by the latest toast or by which activity starts next. Refusals are checked before the
 * successful path in the same screen, so later input reuses earlier fields.
 */
package com.prilalix.camera.activity.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.dialog.RegisterCodeDlg;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.views.PrivacyPolicyDlg;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering an account and resetting a forgotten password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * AppDriver.cloud() is touched once before any test, so the fake cloud exists before the first
     * screen starts.
     */
    @BeforeClass
    public static void cloud() {
        AppDriver.cloud();
    }

    @Before
    public void freshStart() {
        // The flag is static, so its value from an earlier test would otherwise carry into this
        // one.
        Constants.ISCLICK = true; // a new start's launch guard; statics outlive the test before
    }

    /** Taps the control and starts the screen it asks for, the caller covered as Android does. */
    private static Activity open(Activity from, int id, String what) {
        AppDriver.tap(from, id);
        // Account screens get up to 15 s to appear, more than the settings helper allows.
        Activity next = AppDriver.follow(what, 15);
        AppDriver.cover(from);
        return next;
    }

    /** The login screen of a first start: its privacy dialog accepted with OK. */
    private static Activity login() {
        Activity login = AppDriver.start(LoginActivity.class, null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // A first start must show the privacy dialog. Anything else, including no dialog at all,
        // fails with the dialog in the message.
        assertTrue("no privacy dialog: " + privacy, privacy instanceof PrivacyPolicyDlg && privacy.isShowing());
        privacy.findViewById(R.id.tv_ok).performClick();
        // Clicking OK records acceptance, which is waited for so later steps see an accepted
        // policy.
        AppDriver.waitFor("the accepted policy", 2, PrivacyPolicyDlg::privacyPolicyIsOK);
        return login;
    }

    private static void waitToast(int text, Activity activity) {
        String expected = activity.getString(text);
        // Only the latest toast is compared, so an earlier matching toast does not satisfy a later
        // wait once another toast has replaced it.
        AppDriver.waitFor("the toast " + expected, 15, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A new email gets a code, the code and password make the account, which then logs in. */
    @Test
    public void registerByEmailThenLogIn() {
        String email = "account-reg@example.com";
        Activity login = login();
        Activity register = open(login, R.id.login_register, "the register screen");
        assertEquals(RegisterActivity.class, register.getClass());
        AppDriver.type(register, R.id.register_account, email);
        AppDriver.type(register, R.id.register_pwd, "secret12");
        AppDriver.type(register, R.id.register_pwd2, "secret12");
        AppDriver.tap(register, R.id.register_go);
        waitToast(R.string.code_send, register);
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue("no code dialog: " + dlg, dlg instanceof RegisterCodeDlg && dlg.isShowing());
        ((TextView) dlg.findViewById(R.id.edit_code)).setText(AppDriver.cloud().lastCode(email));
        dlg.findViewById(R.id.ok_Text).performClick();

        Activity succ = AppDriver.follow("the success screen", 15);
        assertEquals(UserSuccActivity.class, succ.getClass());
        assertTrue(AppDriver.visibleTexts(succ).contains(succ.getString(R.string.register_success)));
        AppDriver.tap(succ, R.id.user_succ_login);
        Activity again = AppDriver.follow("the login screen", 5);
        // The success screen returns to login with the new email already filled in, so logging in
        // needs only the tap.
        assertEquals(email, ((TextView) AppDriver.find(again, R.id.login_users)).getText().toString());
        AppDriver.tap(again, R.id.login_go);
        assertEquals(HomeActivity.class, AppDriver.follow("the home screen", 15).getClass());
    }

    /** Registration refusals: a taken address, unequal passwords, a wrong code; the terms page. */
    @Test
    public void registerRefusesTakenAddressMismatchAndWrongCode() {
        Activity login = login();
        Activity register = open(login, R.id.login_register, "the register screen");
        AppDriver.type(register, R.id.register_account, AppDriver.USER);
        AppDriver.type(register, R.id.register_pwd, "secret12");
        AppDriver.type(register, R.id.register_pwd2, "secret13");
        AppDriver.tap(register, R.id.register_go);
        // A password mismatch is caught before any request is made, so the toast is asserted at
        // once without waiting.
        assertEquals(register.getString(R.string.pwd_confrimNoMatch), ShadowToast.getTextOfLatestToast());
        AppDriver.type(register, R.id.register_pwd2, "secret12");
        AppDriver.tap(register, R.id.register_go);
        // The second attempt has equal passwords, so it reaches the cloud, which refuses the
        // address that already exists.
        waitToast(R.string.register_account_exists, register);

        // Only the address is retyped; the matching passwords from the step before are kept.
        AppDriver.type(register, R.id.register_account, "account-wrongcode@example.com");
        AppDriver.tap(register, R.id.register_go);
        waitToast(R.string.code_send, register);
        Dialog dlg = ShadowDialog.getLatestDialog();
        ((TextView) dlg.findViewById(R.id.edit_code)).setText("000000x");
        dlg.findViewById(R.id.ok_Text).performClick();
        waitToast(R.string.add_errorcode, register);
        // A wrong code leaves the code dialog open for another try.
        assertTrue(dlg.isShowing());

        AppDriver.tap(register, R.id.register_terms);
        assertEquals(TermsPrivacyActivity.class, AppDriver.follow("the terms page", 5).getClass());
    }

    /** A code to the account's email, the new password, the success screen, login with it. */
    @Test
    public void forgotPasswordByEmail() {
        String email = "account-forgot@example.com";
        // The account must exist in the fake cloud before a reset code can be sent to it.
        AppDriver.cloud().addAccount(email, "old123abc");
        Activity login = login();
        Activity forgot = open(login, R.id.login_fogot, "the forgot screen");
        assertEquals(ForgotActivity.class, forgot.getClass());
        AppDriver.type(forgot, R.id.forgot_phone, email);
        AppDriver.tap(forgot, R.id.forgot_getCode);
        waitToast(R.string.code_send, forgot);
        // The code is fetched only after the "code sent" toast, once the cloud has issued it.
        AppDriver.type(forgot, R.id.forgot_code, AppDriver.cloud().lastCode(email));
        AppDriver.type(forgot, R.id.rest_pwds_1, "new456abc");
        AppDriver.type(forgot, R.id.rest_pwds_2, "new456abc");
        AppDriver.tap(forgot, R.id.forgot_veriafy_ok);

        Activity succ = AppDriver.follow("the success screen", 15);
        assertEquals(UserSuccActivity.class, succ.getClass());
        assertTrue(AppDriver.visibleTexts(succ).contains(succ.getString(R.string.change_password_success)));
        AppDriver.tap(succ, R.id.user_succ_login);
        Activity again = AppDriver.follow("the login screen", 5);
        assertEquals(email, ((TextView) AppDriver.find(again, R.id.login_users)).getText().toString());
        AppDriver.tap(again, R.id.login_go);
        assertEquals(HomeActivity.class, AppDriver.follow("the home screen", 15).getClass());
    }

    /** By phone: an unknown number is refused, a wrong code too, the right one resets. */
    @Test
    public void forgotPasswordByPhoneRefusesUnknownAndWrongCode() {
        String phone = "13900001111";
        AppDriver.cloud().addAccount(phone, "old123abc");
        Activity login = login();
        Activity forgot = open(login, R.id.login_fogot, "the forgot screen");
        AppDriver.type(forgot, R.id.forgot_phone, "13900002222");
        AppDriver.tap(forgot, R.id.forgot_getCode);
        // An unregistered number is refused when the code is requested, and no code is sent.
        waitToast(R.string.not_registered, forgot);

        AppDriver.type(forgot, R.id.forgot_phone, phone);
        AppDriver.tap(forgot, R.id.forgot_getCode);
        waitToast(R.string.code_send, forgot);
        // Prefixing "x" makes the code wrong while keeping the real one, which is typed again
        // below.
        AppDriver.type(forgot, R.id.forgot_code, "x" + AppDriver.cloud().lastCode(phone));
        AppDriver.type(forgot, R.id.rest_pwds_1, "new456abc");
        AppDriver.type(forgot, R.id.rest_pwds_2, "new456abc");
        AppDriver.tap(forgot, R.id.forgot_veriafy_ok);
        waitToast(R.string.add_errorcode, forgot);

        // The new passwords typed before stay in their fields, so only the code is replaced.
        AppDriver.type(forgot, R.id.forgot_code, AppDriver.cloud().lastCode(phone));
        AppDriver.tap(forgot, R.id.forgot_veriafy_ok);
        assertEquals(UserSuccActivity.class, AppDriver.follow("the success screen", 15).getClass());
    }
}
