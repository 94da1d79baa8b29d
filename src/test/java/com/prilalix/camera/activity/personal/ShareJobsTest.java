/*
 * Drives the app under Robolectric to check device sharing from both the owner's and the friend's
 * side, and the cloud-storage screen's link to the shop. Each test first seeds accounts, devices,
 * shares or paid days into the cloud returned by AppDriver.cloud(). It then logs in through
 * homeList and taps through the screens. Most results arrive only after a cloud round trip, so the
 * tests wait for toasts and list counts instead of asserting at once. The home screen is kept in a
 * field so the @After method can close it even when a test stops partway.
 */
package com.prilalix.camera.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.ServerApi;
import com.prilalix.camera.activity.devconfiguration.DevSetCloudActivity;
import com.prilalix.camera.tools.AuthorityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing devices, and a device's cloud storage with the shop page. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private HomeActivity home;

    @After
    public void closeHome() {
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /**
     * Returns the home device list only once its adapter holds exactly the expected count, so
     * later taps land on rows the cloud has already delivered.
     */
    private RecyclerView homeList(String user, int devices) {
        home = AppDriver.home(user, "pw1234");
        RecyclerView list = (RecyclerView) AppDriver.find(home, R.id.dev_recycler);
        AppDriver.waitFor("the device list", 15, () -> list.getAdapter().getItemCount() == devices);
        return list;
    }

    /**
     * Waits instead of asserting because the toast appears only after the cloud answers; it
     * compares against the resolved string, so the test does not depend on the resource's wording.
     */
    private static void toast(Activity activity, int text) {
        String expected = activity.getString(text);
        AppDriver.waitFor("the toast " + expected, 10, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ownerSharesWithAnAccountAndRemovesTheShare() {
        AppDriver.cloud().addAccount("share-owner@example.com", "pw1234");
        AppDriver.cloud().addAccount("share-friend@example.com", "pw1234");
        AppDriver.cloud().addDevice("share-owner@example.com", "SH0000001", "Living room", 1);
        homeList("share-owner@example.com", 1);
        AppDriver.tap(home, R.id.menu_share);
        Activity share = AppDriver.follow("the share screen", 5);
        assertEquals(ShareMeToFriendsActivity.class, share.getClass());
        TextView code = (TextView) AppDriver.find(share, R.id.share_invite_code);
        ImageView qr = (ImageView) AppDriver.find(share, R.id.share_qr_image);
        AppDriver.waitFor("the invite code and its QR code", 10, () -> code.getText().length() > 0 && qr.getDrawable() != null);

        AppDriver.tap(share, R.id.share_send);
        // An empty account field is refused before any request is made, so this toast can be
        // checked at once without waiting.
        assertEquals(share.getString(R.string.register_enpty), ShadowToast.getTextOfLatestToast());
        // An account the seeded cloud does not know makes the send fail, which gives the retry
        // toast.
        AppDriver.type(share, R.id.share_account, "nobody@example.com");
        AppDriver.tap(share, R.id.share_send);
        toast(share, R.string.share_failed_and_try);
        ((CheckBox) AppDriver.find(share, R.id.share_auth_cloud)).setChecked(true);
        // With the cloud right box checked, sending to the second seeded account succeeds and adds
        // exactly one row to the share screen's user list.
        AppDriver.type(share, R.id.share_account, "share-friend@example.com");
        AppDriver.tap(share, R.id.share_send);
        toast(share, R.string.share_sent);
        ListView users = (ListView) AppDriver.find(share, R.id.share_user_list);
        AppDriver.waitFor("the friend in the user list", 10, () -> users.getAdapter().getCount() == 1);

        // the personal page lists the device among the user's shares, and leads to its share screen
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(3).performClick();
        // Tab child 3, clicked just above, is the personal page; its share row opens the list of
        // the user's shared devices, which must show the one device by name.
        AppDriver.tap(home, R.id.me_share);
        Activity mine = AppDriver.follow("my shares", 5);
        assertEquals(MyShareActivity.class, mine.getClass());
        ListView shared = (ListView) AppDriver.find(mine, R.id.my_share_list);
        AppDriver.waitFor("the shared device", 10, () -> shared.getAdapter().getCount() == 1);
        assertEquals("Living room", shared.getAdapter().getItem(0));
        // The click is checked only through the intent it records; that screen is never followed,
        // so the share screen opened earlier stays the one used below.
        shared.performItemClick(null, 0, 0);
        assertEquals(ShareMeToFriendsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Tapping the friend's row opens a list dialog; its entry at index 2 removes the share, as
        // the deleted toast and the emptied list then confirm.
        users.performItemClick(users.getAdapter().getView(0, null, users), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        toast(share, R.string.deleted_successfully);
        AppDriver.waitFor("the emptied user list", 10, () -> users.getAdapter().getCount() == 0);
    }

    @Test
    public void friendSeesTheRightsAndGivesTheShareUp() {
        AppDriver.cloud().addAccount("lend-owner@example.com", "pw1234");
        AppDriver.cloud().addAccount("lend-friend@example.com", "pw1234");
        AppDriver.cloud().addDevice("lend-owner@example.com", "SH0000002", "Garden cam", 1);
        // The friend holds the cloud-alarm authority on the owner's device, and the rights line
        // must show it as the cloud-right label.
        AppDriver.cloud().addShare("SH0000002", "lend-friend@example.com", AuthorityManager.AUTHORITY_CLOUD_ALARM);
        RecyclerView list = homeList("lend-friend@example.com", 1);
        AppDriver.tap(home, R.id.menu_share_fill);
        Activity lent = AppDriver.follow("the shared device's screen", 5);
        assertEquals(ShareOtherToMeActivity.class, lent.getClass());
        assertEquals(lent.getString(R.string.share_auth_cloud),
                ((TextView) AppDriver.find(lent, R.id.share_other_rights)).getText().toString().trim());

        // Giving the share up asks for confirmation first; after OK the screen finishes, and the
        // home list, now empty, is hidden in favour of the empty tip.
        AppDriver.tap(lent, R.id.share_other_remove);
        AppDriver.tapInDialog(lent.getString(R.string.label_ok));
        toast(lent, R.string.deleted_successfully);
        assertTrue(lent.isFinishing());
        String empty = home.getString(R.string.cloud_empty_tip);
        // Both conditions are needed: the list must be hidden and the empty tip text must be on
        // screen.
        AppDriver.waitFor("the device gone from the list", 10, () -> list.getVisibility() != View.VISIBLE
                && AppDriver.visibleTexts(home).contains(empty));
    }

    @Test
    public void cloudStorageAnswersUnpaidAndOpensTheShop() {
        AppDriver.cloud().addAccount("cloud-user@example.com", "pw1234");
        // addDevice returns the id the cloud gave the device, and the shop URL checked below must
        // carry it.
        String yard = AppDriver.cloud().addDevice("cloud-user@example.com", "CS0000001", "Yard", 1);
        AppDriver.cloud().addDevice("cloud-user@example.com", "CS0000002", "Shed", 1);
        // Only the second device gets paid days (5); the first stays unpaid, so its screen offers
        // the free trial.
        AppDriver.cloud().setPaid("CS0000002", 5);
        RecyclerView list = homeList("cloud-user@example.com", 2);
        // The home screen's first cloud-storage menu belongs to the unpaid first device, so its
        // time line shows the free-cloud label.
        AppDriver.tap(home, R.id.menu_cloud_storage);
        Activity cloud = AppDriver.follow("the cloud storage screen", 5);
        assertEquals(DevSetCloudActivity.class, cloud.getClass());
        TextView time = (TextView) AppDriver.find(cloud, R.id.pay_time);
        TextView go = (TextView) AppDriver.find(cloud, R.id.pay_btngo);
        assertEquals(cloud.getString(R.string.pay_free_cloud_to_receive), time.getText().toString());

        AppDriver.tap(cloud, R.id.pay_btngo);
        Activity shop = AppDriver.follow("the shop", 5);
        assertEquals(ShopWebActivity.class, shop.getClass());
        String url = shadowOf((WebView) AppDriver.find(shop, R.id.shop_web)).getLastLoadedUrl();
        // Only the prefix is compared, so further query parameters may follow; the URL doubles as
        // the failure message.
        assertTrue(url, url.startsWith(ServerApi.H5_HOST + "/shop?device_id=" + yard + "&service_type=0&receive=1"));
        // After the shop has been opened, the cloud screen's button text has switched to the
        // collect label.
        assertEquals(cloud.getString(R.string.pay_free_go_to_collect), go.getText().toString());
        AppDriver.close(shop);
        AppDriver.close(cloud);

        ((ViewGroup) list.getChildAt(1)).findViewById(R.id.menu_cloud_storage).performClick();
        // Row 1 of the home list is the paid second device; its time line is the days-left pattern
        // formatted with 5, and its button shows the plain cloud label.
        Activity paid = AppDriver.follow("the paid device's cloud storage", 5);
        TextView paidTime = (TextView) AppDriver.find(paid, R.id.pay_time);
        String left = String.format(paid.getString(R.string.tv_days_left_before_expires), 5);
        AppDriver.waitFor("the days left", 10, () -> left.equals(paidTime.getText().toString()));
        assertEquals(paid.getString(R.string.cloud_go), ((TextView) AppDriver.find(paid, R.id.pay_btngo)).getText().toString());
    }
}
