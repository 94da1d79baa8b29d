/*
 * Calls the presenter helpers the way the screens do, each against a CloudServer started once for
 * the whole class. The helpers covered are login, the sorted device list and its reordering, the
 * alarm list and its read state, face groups, and signing in again after a token expires. Each
 * helper answers through its view callbacks. The test stores the answer in an AtomicReference or a
 * field, and await keeps running the Robolectric main looper until it appears. signIn makes a
 * fresh numbered account for every test, so tests that share the one server never see each other's
 * devices, alarms or groups.
 */
package com.prilalix.camera.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prilalix.camera.base.DevicesBean;
import com.prilalix.camera.bean.AlarmListAllBean;
import com.prilalix.camera.bean.BaseBean;
import com.prilalix.camera.bean.DevListSortBean;
import com.prilalix.camera.bean.DevListsBean;
import com.prilalix.camera.bean.LoginBeanInfo;
import com.prilalix.camera.bean.face.CreateFaceBean;
import com.prilalix.camera.bean.face.FaceGroupsBean;
import com.prilalix.camera.bean.face.GroupsBean;
import com.prilalix.camera.presenter.viewinface.AlarmModifyStateView;
import com.prilalix.camera.presenter.viewinface.DevListsView;
import com.prilalix.camera.presenter.viewinface.DevOrderUpdateView;
import com.prilalix.camera.presenter.viewinface.EventAlarmView;
import com.prilalix.camera.presenter.viewinface.FaceCreateGroupView;
import com.prilalix.camera.presenter.viewinface.FaceGetGroupView;
import com.prilalix.camera.presenter.viewinface.LoginView;
import com.prilalix.camera.utils.Constants;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * The presenters as the screens call them, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPresenterTest {
    private static final String PASSWORD = "secret1";
    /**
     * One server for every test in the class, started before the first test.
     */
    private static CloudServer cloud;
    /**
     * Static, so numbering goes on across tests: the first signIn makes user1, the second user2.
     */
    private static int users;

    @BeforeClass
    public static void startCloud() {
        cloud = CloudServer.start();
    }

    /** Waits, running the main looper, until the condition holds (at most 10 s). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10000 ms from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The condition is checked before the looper runs, so a result already present returns
            // at once. Past the deadline the assertion fails with "no answer in time".
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            // Runs what is queued on the main looper, so callbacks posted there get delivered. The
            // short sleep gives work on other threads time to go on.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A new account, signed in through LoginHelper with its credentials saved as the login screen does. */
    private static String signIn() throws InterruptedException {
        // The counter makes each name new, for example the third call gives "user3" with the
        // domain added.
        String user = "user" + (++users) + "@example.com";
        cloud.addAccount(user, PASSWORD);
        // The credentials are saved under Info_Login before the login, as the login screen does.
        // The expired-token test relies on them to sign in again.
        SharedPreferUtils.write("Info_Login", "user0", user);
        SharedPreferUtils.write("Info_Login", "pwd0", PASSWORD);
        AtomicReference<LoginBeanInfo> result = new AtomicReference<>();
        new LoginHelper(new LoginView() {
            @Override
            public void onSucc(LoginBeanInfo r) {
                result.set(r);
            }

            @Override
            public void onErrorLogin(String msg) {
                // An error answer throws instead of setting result, so it is never mistaken for a
                // success.
                throw new AssertionError("login failed " + msg);
            }
        }).getLogin(user, PASSWORD);
        await(() -> result.get() != null);
        // Besides code 2000, the token in the answer must now be the one held in
        // Constants.access_token.
        assertEquals(2000, result.get().getCode());
        assertEquals(result.get().getAccess_token(), Constants.access_token);
        return user;
    }

    /**
     * Records only the sorted list or the error. onSuccDevListsData is left empty because only
     * getSortDevLists is used here.
     */
    private static class DevLists implements DevListsView {
        DevListSortBean sorted;
        String error;

        @Override
        public void onSuccDevListsData(DevListsBean result) {
        }

        @Override
        public void onSuccDevListSortData(DevListSortBean result) {
            sorted = result;
        }

        @Override
        public void onErrorDevListsData(String msg) {
            error = msg;
        }
    }

    /**
     * Asks for the sorted device list and returns the serials in the order the answer lists them.
     * If an error came instead, the test fails with that error in its message.
     */
    private static List<String> sortedSns() throws InterruptedException {
        DevLists view = new DevLists();
        new DevListsHelper(view).getSortDevLists();
        // The wait ends on either outcome, so an error stops it at once instead of running out the
        // 10 s.
        await(() -> view.sorted != null || view.error != null);
        assertNotNull("device list failed: " + view.error, view.sorted);
        List<String> sns = new ArrayList<>();
        for (DevicesBean d : view.sorted.getDevices()) {
            sns.add(d.getSn());
        }
        return sns;
    }

    @Test
    public void deviceListKeepsTheOrderSentBySortDev() throws InterruptedException {
        String user = signIn();
        // The serials carry the user's name so they never clash with devices of other tests on the
        // shared server. The values returned by addDevice are what orderDev takes.
        String a = cloud.addDevice(user, "SNA-" + user, "Door", 1);
        String b = cloud.addDevice(user, "SNB-" + user, "Yard", 1);
        String c = cloud.addDevice(user, "SNC-" + user, "Hall", 1);
        // This device has no owner, so it must not show up in the user's list.
        cloud.addDevice(null, "SNX-" + user, "Not mine", 1);
        // Before any reordering, the list comes back in the order the devices were added: A, B, C.
        assertEquals(List.of("SNA-" + user, "SNB-" + user, "SNC-" + user), sortedSns());

        AtomicReference<Object> outcome = new AtomicReference<>();
        new DevOrderUpdateHelper(new DevOrderUpdateView() {
            @Override
            public void onDevOrderUpdateSuc(BaseBean baseBean) {
                outcome.set(baseBean);
            }

            @Override
            public void onDevOrderUpdateErr(String tag) {
                outcome.set("error " + tag);
            }
        }).orderDev(new ArrayList<>(List.of(c, a, b)));
        await(() -> outcome.get() != null);
        // The failure message prints the outcome, so an error answer shows its tag.
        assertTrue(String.valueOf(outcome.get()), outcome.get() instanceof BaseBean);

        // After the order update, the same list request returns C, A, B.
        assertEquals(List.of("SNC-" + user, "SNA-" + user, "SNB-" + user), sortedSns());
        // The helper keeps the last list for the next start.
        assertEquals("SNC-" + user, DevListSortBean.readSerializableObject("-1").getDevices().get(0).getSn());
    }

    /**
     * Fetches the device's alarms from time 0 to one day past now (86400000 ms), so alarms added
     * just before the call always fall inside. status "0" narrows the list to unread alarms, and
     * null returns all of them. The callback result is checked to be a list, not an error string.
     */
    private static AlarmListAllBean alarms(String sn, String status) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        new EventAlarmHelper(new EventAlarmView() {
            @Override
            public void onGetAlarmsSuc(AlarmListAllBean alarmDates) {
                got.set(alarmDates);
            }

            @Override
            public void onGetAlarmsFailed(String msg) {
                got.set("error " + msg);
            }
        }).getNewAlarmData(sn, 0, System.currentTimeMillis() + 86400000L, null, null, status, 0, 20);
        await(() -> got.get() != null);
        assertTrue(String.valueOf(got.get()), got.get() instanceof AlarmListAllBean);
        return (AlarmListAllBean) got.get();
    }

    @Test
    public void alarmMarkedReadReadsBackAsRead() throws InterruptedException {
        String user = signIn();
        String sn = "SNR-" + user;
        cloud.addDevice(user, sn, "Door", 1);
        // Both alarms start as unread. read is one minute old and other two minutes old, so the
        // unread filter first returns 2.
        String read = cloud.addAlarm(sn, 1, 0, System.currentTimeMillis() - 60000, null);
        String other = cloud.addAlarm(sn, 1, 0, System.currentTimeMillis() - 120000, null);
        assertEquals(2, alarms(sn, "0").getAlarms().size());

        AtomicReference<String> outcome = new AtomicReference<>();
        new AlarmModifyStateHelper(new AlarmModifyStateView() {
            @Override
            public void onModifyStateSuc() {
                outcome.set("ok");
            }

            @Override
            public void onModifyStateFailed(String reason) {
                outcome.set("error " + reason);
            }
        }).modifyState(read, 1);
        await(() -> outcome.get() != null);
        assertEquals("ok", outcome.get());

        // After marking, the unread filter returns only other.
        AlarmListAllBean unread = alarms(sn, "0");
        assertEquals(1, unread.getAlarms().size());
        assertEquals(other, unread.getAlarms().get(0).getAlarmId());
        // With no filter both alarms come back, and read comes first. Being 60 s old against 120
        // s, it is the newer one, so the list is newest first. It now carries status 1.
        AlarmListAllBean all = alarms(sn, null);
        assertEquals(2, all.getAlarms().size());
        assertEquals(read, all.getAlarms().get(0).getAlarmId());
        assertEquals(1, all.getAlarms().get(0).getStatus());
    }

    @Test
    public void faceGroupCreatedIsListed() throws InterruptedException {
        // A fresh account, so the group list can hold only the group made here: exactly one entry.
        signIn();
        AtomicReference<Object> created = new AtomicReference<>();
        new FaceCreateGroupHelper(new FaceCreateGroupView() {
            @Override
            public void onnCreateFaceSuc(CreateFaceBean bean) {
                created.set(bean);
            }

            @Override
            public void onCreateFaceGroupFailed(String message) {
                created.set("error " + message);
            }
        }).createFaceGroup("Family", "home");
        await(() -> created.get() != null);
        assertTrue(String.valueOf(created.get()), created.get() instanceof CreateFaceBean);
        // The id from the create answer must be the one the list returns.
        String groupId = ((CreateFaceBean) created.get()).getGroup_id();
        assertNotNull(groupId);

        AtomicReference<Object> listed = new AtomicReference<>();
        new FaceGetGroupHelper(new FaceGetGroupView() {
            @Override
            public void onGetFaceGroupSuc(FaceGroupsBean faceBean) {
                listed.set(faceBean);
            }

            @Override
            public void onGetFaceGroupFailed(String msg) {
                listed.set("error " + msg);
            }
        }).getFaceGroupList(null, 0);
        await(() -> listed.get() != null);
        assertTrue(String.valueOf(listed.get()), listed.get() instanceof FaceGroupsBean);
        List<GroupsBean> groups = ((FaceGroupsBean) listed.get()).getGroups();
        assertEquals(1, groups.size());
        assertEquals(groupId, groups.get(0).getGroup_id());
    }

    @Test
    public void expiredTokenSignsInAgain() throws InterruptedException {
        String user = signIn();
        cloud.addDevice(user, "SNT-" + user, "Door", 1);
        // The current token is kept so the test can see it replaced after the tokens expire on the
        // server.
        String stale = Constants.access_token;
        cloud.expireTokens(user);

        DevLists view = new DevLists();
        new DevListsHelper(view).getSortDevLists();
        await(() -> view.error != null || view.sorted != null);
        // The first request with the expired token fails, and its error is "3000".
        assertEquals("3000", view.error);
        // getReLoginData signs in with the saved credentials and keeps the new token.
        await(() -> !stale.equals(Constants.access_token));
        // The new token is written to the saved login data as well as to Constants.access_token.
        assertNotEquals(stale, SharedPreferUtils.read("Info_Login", "access_token", ""));
        // With the new token, the same list request succeeds and returns the one device.
        assertEquals(List.of("SNT-" + user), sortedSns());
    }
}
