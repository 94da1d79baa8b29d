/*
 * Checks the Tools screen of the Me tab (network check, cache clearing), attendance, the
 * quick-call contact list and the camera's call-mode setting. Robolectric runs with native
 * graphics, so the swipe menus of the contact list can really be drawn. account() makes a fresh
 * account per test from a class-wide counter. fromMeTab logs in and opens one row of the Me tab,
 * and other tests start an activity directly. The network check's verdict depends on the active
 * network set beforehand through the ConnectivityManager shadow. The @After method closes the home
 * screen whenever a test kept one in the field.
 */
package com.prilalix.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.activity.devconfiguration.DevCameraSetActivity;
import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.modules.attendance.AttendanceActivity;
import com.prilalix.camera.modules.attendance.AttendanceDeviceListActivity;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The tools screen (network check, cache, attendance) and the quick-call contacts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsJobsTest {
    private static final String PASSWORD = "tools1";
    /**
     * Counts the accounts made across this class's tests so each test gets a new address: the
     * first call ends in -1, the second in -2.
     */
    private static int accounts;
    private HomeActivity home;

    /** A new account of this team's own. */
    private static String account() {
        // The counter is bumped before use, so numbering starts at 1, and the account is
        // registered in the cloud before the name is returned.
        String user = "tools-" + (++accounts) + "@example.com";
        AppDriver.cloud().addAccount(user, PASSWORD);
        return user;
    }

    /** Logs in and opens a screen of the home screen's Me tab by tapping its row. */
    private Activity fromMeTab(String user, int row) {
        home = AppDriver.home(user, PASSWORD);
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(3).performClick();
        AppDriver.tap(home, row);
        // Tab child 3 is the Me tab; the screen its row opens is returned, while home stays in the
        // field for the @After method.
        Activity opened = AppDriver.follow("the screen of the Me tab", 5);
        AppDriver.cover(home);
        return opened;
    }

    @After
    public void leaveApp() {
        if (home != null) {
            AppDriver.close(home);
        }
    }

    private static void setNetwork(NetworkInfo network) {
        // Replaces the active network the shadowed ConnectivityManager reports; passing null means
        // no active network at all.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(network);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) AppDriver.find(activity, id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text contains the given text, or
     * null; the quick-call tests use it to find swipe-menu items and dialog buttons.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On Wi-Fi, the Tools tile runs the phone's network check against the cloud server. */
    @Test
    public void toolsNetworkCheck() throws Exception {
        // A connected Wi-Fi network is set before the screen opens, so the check reports the Wi-Fi
        // network type.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity tools = fromMeTab(account(), R.id.me_tool);
        assertEquals(ToolsActivity.class, tools.getClass());
        List<String> texts = AppDriver.visibleTexts(tools);
        // Both tiles must be on screen; the list of visible texts serves as the failure message.
        assertTrue(texts.toString(), texts.contains(tools.getString(R.string.mobile_WIFI_detection)) && texts.contains(tools.getString(R.string.mobile_clear_cache)));
        RecyclerView grid = (RecyclerView) AppDriver.find(tools, R.id.recycler);
        // Tile 0 of the tools grid is the network check; the click goes to the tile's button
        // layout, not the row view.
        grid.getChildAt(0).findViewById(R.id.ll_btn_lay).performClick();
        Activity check = AppDriver.follow("the network check", 5);
        assertEquals(MobileWifiInfoActivity.class, check.getClass());
        assertEquals(check.getString(R.string.tv_network_type_1), text(check, R.id.tv_network_type_view));
        assertEquals(ServerApi.HOST.split("//")[1], text(check, R.id.tv_connect_server_view));
        // the verdict comes once the server has answered the check's request
        AppDriver.waitFor("the verdict", 10, () -> !text(check, R.id.tv_net_state).isEmpty());
        // With Wi-Fi connected and the server answering, the verdict is the Wi-Fi-works message.
        assertEquals(check.getString(R.string.tv_current_wifi_network1_1), text(check, R.id.tv_net_state));
    }

    /** Without any network the check says so and asks to turn one on. */
    @Test
    public void networkCheckWithoutNetwork() {
        // With no active network the check decides without the server, so both texts are right as
        // soon as the activity starts, with no login and no wait.
        setNetwork(null);
        Activity check = AppDriver.start(MobileWifiInfoActivity.class, null);
        assertEquals(check.getString(R.string.no_mobile_network), text(check, R.id.tv_net_state));
        assertEquals(check.getString(R.string.no_mobile_network_try), text(check, R.id.tv_suggest_view));
    }

    /** The cache tile asks first, then empties the app's cache folders. */
    @Test
    public void toolsClearCache() throws Exception {
        // Plants a file in the cache folder; createNewFile returns false when one is left from an
        // earlier run, and the assert then fails.
        File cached = new File(Constants.CachesPath, "cover.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Activity tools = AppDriver.start(ToolsActivity.class, null);
        RecyclerView grid = (RecyclerView) AppDriver.find(tools, R.id.recycler);
        // Tile 1 is the cache tile; cancelling its dialog must leave the planted file in place.
        grid.getChildAt(1).findViewById(R.id.ll_btn_lay).performClick();
        AppDriver.tapInDialog(tools.getString(R.string.label_cancel));
        assertTrue(cached.exists());
        grid.getChildAt(1).findViewById(R.id.ll_btn_lay).performClick();
        // After OK the folders are emptied in the background, so the test waits for the finish
        // toast before checking that the file is gone.
        AppDriver.tapInDialog(tools.getString(R.string.label_ok));
        String done = tools.getString(R.string.clean_cache_finish);
        AppDriver.waitFor("the cache cleared", 10, () -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    /** Attendance: the face-attendance devices, and who one of them saw today. */
    @Test
    public void attendance() throws Exception {
        String user = account();
        // Only the type-3 device counts as an attendance device, so the list must end up with
        // exactly one entry, named after that device.
        AppDriver.cloud().addDevice(user, "SN30000001", "Office door", 3);
        AppDriver.cloud().addDevice(user, "SN30000002", "Hall camera", 1);
        long seen = System.currentTimeMillis();
        // Two alarms on the same device at the same moment; the day's list must show just one row,
        // the one carrying a name.
        AppDriver.cloud().addAlarm("SN30000001", 3, 3, seen, "Anna");
        AppDriver.cloud().addAlarm("SN30000001", 1, 0, seen, null);
        home = AppDriver.home(user, PASSWORD);
        Activity list = AppDriver.start(AttendanceDeviceListActivity.class, null);
        RecyclerView devices = (RecyclerView) AppDriver.find(list, R.id.attendance_recycler);
        // Waits for laid-out children as well as the adapter count, because the row is then
        // clicked by child index.
        AppDriver.waitFor("the attendance devices", 10, () -> devices.getAdapter().getItemCount() > 0 && devices.getChildCount() > 0);
        assertEquals(1, devices.getAdapter().getItemCount());
        assertTrue(AppDriver.visibleTexts(list).contains("Office door"));
        devices.getChildAt(0).performClick();
        Activity day = AppDriver.follow("the day's attendance", 5);
        assertEquals(AttendanceActivity.class, day.getClass());
        // A row reads the time, two spaces, then the name: an alarm seen at 09:05:07 gives
        // 09:05:07 followed by two spaces and the name.
        String row = new SimpleDateFormat("HH:mm:ss").format(new Date(seen)) + "  Anna";
        AppDriver.waitFor("the attendance rows", 10, () -> AppDriver.visibleTexts(day).contains(row));
        assertEquals(1, ((android.widget.ListView) AppDriver.find(day, R.id.attendance_list)).getCount());
    }

    /** The dialog shown last: its field with this id gets the text. */
    private static void typeInDialog(int id, String text) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    /** Swipes the row open and taps its menu item with this text. */
    private static void tapRowMenu(SwipeMenuRecyclerView list, int position, String item) {
        // Opens the row's right-hand swipe menu; the animation completes when the main looper is
        // idled for a second on the next line.
        list.smoothOpenRightMenu(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Runs a draw pass into an off-screen bitmap the size of the list, under the class's
        // native graphics mode, before the menu text is searched for.
        list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
        ((View) withText(list.getChildAt(position), item).getParent()).performClick();
        // Runs the work the click posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The user adds a contact, edits it, dials it and deletes it; the list follows the cloud. */
    @Test
    public void quickCallContacts() throws Exception {
        // A fresh account has no contacts, so the empty-list view must show before anything is
        // added.
        Activity call = fromMeTab(account(), R.id.me_call);
        assertEquals(QuickCallActivity.class, call.getClass());
        View none = call.findViewById(R.id.no_contact_lay);
        AppDriver.waitFor("the empty list", 10, () -> none.getVisibility() == View.VISIBLE);
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) call.findViewById(R.id.recyclerView);

        // The top-right action opens the add dialog; its fields are filled directly in the dialog
        // shown last.
        AppDriver.tap(call, R.id.tv_rights);
        typeInDialog(R.id.ed_person_name, "Grandma");
        typeInDialog(R.id.ed_phone, "5550101");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // The new row appears only after the cloud has answered, hence the wait on the phone
        // number.
        AppDriver.waitFor("the new contact", 10, () -> AppDriver.visibleTexts(call).contains("5550101"));
        assertTrue(AppDriver.visibleTexts(call).contains("Grandma"));

        // Edit opens the dialog pre-filled with the row's name; only the phone is changed, and the
        // list must show the new number.
        tapRowMenu(list, 0, call.getString(R.string.tv_edit));
        assertEquals("Grandma", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_person_name)).getText().toString());
        typeInDialog(R.id.ed_phone, "5550202");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        AppDriver.waitFor("the edited contact", 10, () -> AppDriver.visibleTexts(call).contains("5550202"));

        // The permission is granted before the tap, so the row dials at once and records an
        // ACTION_DIAL intent with the tel: number of the edited contact.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ((View) list.getChildAt(0).findViewById(R.id.tv_name_text).getParent()).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550202", dial.getDataString());

        // Delete asks for confirmation; after OK the adapter is empty and the empty-list view is
        // back.
        tapRowMenu(list, 0, call.getString(R.string.delete));
        AppDriver.tapInDialog(call.getString(R.string.label_ok));
        AppDriver.waitFor("the list emptied", 10, () -> none.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Refusals: an incomplete form, a phone number already listed, and dialling without the permission. */
    @Test
    public void quickCallRefusals() {
        String user = account();
        home = AppDriver.home(user, PASSWORD);
        // The activity is started directly after login, without the Me tab.
        Activity call = AppDriver.start(QuickCallActivity.class, null);
        AppDriver.tap(call, R.id.tv_rights);
        typeInDialog(R.id.ed_person_name, "Grandpa");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        // A name without a phone is refused at once with a toast, and the dialog stays open so the
        // form can be completed.
        assertEquals(call.getString(R.string.contact_information_incomplete), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeInDialog(R.id.ed_phone, "5550303");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        AppDriver.waitFor("the new contact", 10, () -> AppDriver.visibleTexts(call).contains("5550303"));

        // A second contact with an already listed phone number is refused, and the list keeps its
        // single row.
        AppDriver.tap(call, R.id.tv_rights);
        typeInDialog(R.id.ed_person_name, "Grandpa again");
        typeInDialog(R.id.ed_phone, "5550303");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        String exists = call.getString(R.string.contact_already_exists);
        AppDriver.waitFor("the refusal", 10, () -> exists.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((SwipeMenuRecyclerView) call.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) call.findViewById(R.id.recyclerView);
        ((View) list.getChildAt(0).findViewById(R.id.tv_name_text).getParent()).performClick();
        // Tapping the row without the permission asks for it; the test then delivers a denial
        // under request code 1000, after which a dialog offering to go to settings must be
        // showing.
        call.onRequestPermissionsResult(1000, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), call.getString(R.string.go_to_settings)) != null);
        // Robolectric records the permission request as a started activity with this action; the
        // next call returning null shows that no dial intent followed.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(call).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(call).getNextStartedActivity());
    }

    /** The call mode: in the camera settings the user picks phone-style calls, which the live view then uses. */
    @Test
    public void callModeDialog() {
        // Logs in with AppDriver's default account; the device is built locally (serial, first
        // default name, type 1, online) and handed over in the devicesBean extra.
        home = AppDriver.home(AppDriver.USER, AppDriver.PASSWORD);
        DevicesBean device = new DevicesBean();
        device.setSn("SN10000000");
        device.setDev_name(AppDriver.DEVICE_NAMES[0]);
        device.setType(1);
        device.setOnline(1);
        Activity settings = AppDriver.start(DevCameraSetActivity.class, new Intent().putExtra("devicesBean", device));
        // Before any choice is made, the row shows the talk label.
        assertTrue(AppDriver.visibleTexts(settings).contains(settings.getString(R.string.set_talk)));
        AppDriver.tap(settings, R.id.set_phone);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's top choice selects phone-style calls: it closes the dialog, stores true
        // under isDoubletalk for this serial, and the row then shows the phone label.
        dialog.findViewById(R.id.dialog_top).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferUtils.getBoolean("isDoubletalk", "SN10000000", false));
        assertTrue(AppDriver.visibleTexts(settings).contains(settings.getString(R.string.set_phone)));
    }
}
