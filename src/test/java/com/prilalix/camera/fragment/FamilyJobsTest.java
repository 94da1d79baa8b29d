/*
 * Drives the family screens end to end under Robolectric against the cloud reached through
 * AppDriver.cloud(), which each test fills with a new account, face group, persons or devices
 * before any screen opens. Most tests open the Family tab through familyTab, tap through tiles,
 * dialogs and forms with tapItem and the AppDriver helpers, and poll with waitFor until network
 * answers reach views or toasts. The home field holds the screen a test opened so that closeHome
 * can end it after the test. The device test calls the bind, unbind and sync helpers directly and
 * turns each callback into a string held in a one-element array.
 */
package com.prilalix.camera.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.org.takephoto.model.TImage;
import com.org.takephoto.model.TResult;
import com.prilalix.camera.AppDriver;
import com.prilalix.camera.HomeActivity;
import com.prilalix.camera.R;
import com.prilalix.camera.activity.family.FamilayEditNameActivity;
import com.prilalix.camera.activity.family.FamilayEditPersonActivity;
import com.prilalix.camera.activity.family.RegisterFamilyActivity;
import com.prilalix.camera.activity.family.RegisterPersonActivity;
import com.prilalix.camera.adapter.FamilayFrgAdapter;
import com.prilalix.camera.adapter.RegisterFaceAdapter;
import com.prilalix.camera.bean.face.DeviceBank;
import com.prilalix.camera.bean.face.PersonsBean;
import com.prilalix.camera.presenter.DeviceBankHelper;
import com.prilalix.camera.presenter.DeviceUnbindBankHelper;
import com.prilalix.camera.presenter.SyncGroupHelper;
import com.prilalix.camera.presenter.viewinface.DeviceBankView;
import com.prilalix.camera.presenter.viewinface.DeviceUnbindBankView;
import com.prilalix.camera.presenter.viewinface.SyncGroupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** The family group, its persons and faces, and the faces' sync to the devices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyJobsTest {
    /**
     * Shared by every account that account() creates; familyTab and the device test sign in with
     * it.
     */
    private static final String PASSWORD = "family1";
    /**
     * Counts the accounts made so far, so every user name built in account() differs from the ones
     * before it.
     */
    private static int accounts;
    private HomeActivity home;

    /** A new account of the family team, with its own devices (serial numbers). */
    private static String account(String... sns) {
        // The counter is incremented before use, so the first call builds the name with 1 and the
        // second with 2.
        String user = "family-" + (++accounts) + "@example.com";
        AppDriver.cloud().addAccount(user, PASSWORD);
        // Each serial becomes a device of this user named "Cam " plus the serial; called with no
        // serials, the account has no devices.
        for (String sn : sns) {
            AppDriver.cloud().addDevice(user, sn, "Cam " + sn, 1);
        }
        return user;
    }

    /** The home screen's tab pages keep static instances: end them with the screen. */
    @After
    public void closeHome() {
        // home stays null in a test that never opens the home screen, and then nothing is closed.
        if (home != null) {
            AppDriver.close(home);
        }
    }

    /** The user's home screen, on its Family tab once the persons grid has loaded. */
    private RecyclerView familyTab(String user) {
        // Kept in the field so that closeHome still ends the screen when an assertion later in the
        // test fails.
        home = AppDriver.home(user, PASSWORD);
        ((ViewGroup) AppDriver.find(home, R.id.tab)).getChildAt(2).performClick();
        settle();
        RecyclerView grid = (RecyclerView) AppDriver.find(home, R.id.recycler);
        // An account without a library still gets tiles (two in createFamilyGroup), so a count
        // above zero marks the end of loading rather than the presence of persons.
        AppDriver.waitFor("the persons grid", 15, () -> grid.getAdapter().getItemCount() > 0);
        // A second settle lays out the loaded rows, so that view holders exist for tapItem.
        settle();
        return grid;
    }

    /** Lets the screens lay out and draw (frames need the clock to move). */
    private static void settle() {
        // Runs the main looper while moving its clock one second ahead, so delayed posts and frame
        // callbacks also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Clicks the view with this id inside the row at position. The settle comes first because
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, and the call
     * would then throw. The idle afterwards runs the work the click posts.
     */
    private static void tapItem(RecyclerView list, int position, int id) {
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Linear search of the adapter's data by exact name; it returns the first match, or null when
     * none exists, and the tests use that null to confirm a person is gone.
     */
    private static PersonsBean person(RecyclerView grid, String name) {
        for (PersonsBean p : ((FamilayFrgAdapter) grid.getAdapter()).getData()) {
            if (name.equals(p.getPerson_name())) {
                return p;
            }
        }
        return null;
    }

    /**
     * The view must exist and be a TextView, or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) AppDriver.find(activity, id)).getText().toString();
    }

    /** A photo as the camera leaves it (an empty file when the camera wrote nothing). */
    private static TResult photo(Activity activity, boolean empty) throws Exception {
        // The nanoTime suffix keeps photos taken within one test apart in the cache directory.
        File file = new File(activity.getCacheDir(), "face" + System.nanoTime() + ".jpg");
        // The stream is closed in every case, so the empty variant leaves a file of zero bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!empty) {
                // An 80 by 80 image filled with a single colour, compressed as JPEG at quality 90.
                Bitmap bitmap = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.rgb(220, 180, 150));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // The same path is given for both path arguments of the TImage.
        return new TResult(new TImage(file.getPath(), file.getPath()));
    }

    /** A user without a face library creates it from the Family tab and goes on to name a person. */
    @Test
    public void createFamilyGroup() {
        // No serials are passed, so this user starts with no devices and no face group.
        RecyclerView grid = familyTab(account());
        // the add-group tile, then the example tile
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tile 0 is the add-group tile; tapping it asks for confirmation, which OK accepts.
        tapItem(grid, 0, R.id.person_frame);
        AppDriver.tapInDialog(home.getString(R.string.label_ok));
        // The new group's id has to reach the person form as the groupId extra.
        Activity form = AppDriver.follow("the person form", 15);
        assertEquals(RegisterPersonActivity.class, form.getClass());
        assertNotNull(form.getIntent().getStringExtra("groupId"));
    }

    /** A library made meanwhile elsewhere is refused with its own message, not a network error. */
    @Test
    public void secondFamilyGroupRefused() {
        String user = account();
        RecyclerView grid = familyTab(user);
        // The group is added after the tab has loaded, so the screen still offers creation and the
        // server answers with the existing-library refusal.
        AppDriver.cloud().addFaceGroup(user, home.getString(R.string.my_family));
        tapItem(grid, 0, R.id.person_frame);
        AppDriver.tapInDialog(home.getString(R.string.label_ok));
        String refused = home.getString(R.string.tv_this_user_had_face_library);
        // The wait ends at the first toast; the settle that follows lets any later toast appear,
        // so the check reads the final one.
        AppDriver.waitFor("the refusal", 15, () -> ShadowToast.shownToastCount() > 0);
        settle();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // No activity starts, because the refusal keeps the user on the home screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** A new person named, a front face taken and uploaded, the person back in the grid with it. */
    @Test
    public void addPersonWithFace() throws Exception {
        String user = account();
        // A group with no persons, so tile 0 opens the person form instead of the create-group
        // dialog.
        AppDriver.cloud().addFaceGroup(user, "Family");
        RecyclerView grid = familyTab(user);
        tapItem(grid, 0, R.id.person_frame);
        Activity form = AppDriver.follow("the person form", 5);
        AppDriver.cover(home);
        AppDriver.type(form, R.id.person_name, "Grandpa Joe");
        AppDriver.tap(form, R.id.family_register_person_save);
        // Saving the name leads on to the face screen, which shows the name it was given.
        RegisterFamilyActivity faces = (RegisterFamilyActivity) AppDriver.follow("the face screen", 15);
        assertEquals("Grandpa Joe", text(faces, R.id.et_name));

        AppDriver.tap(faces, R.id.btn_takePhoto);
        // The photo button starts the camera for a result; the test then hands its own file to
        // takeSuccess in place of the camera's answer.
        Intent camera = shadowOf(faces).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        faces.takeSuccess(photo(faces, false));
        // stored, the screen moves on to the next angle
        String next = faces.getString(R.string.tv_face_left_tip);
        // The tip changing to the left-face text is the visible sign that the front face was
        // stored.
        AppDriver.waitFor("the front face stored", 15, () -> next.equals(text(faces, R.id.tv_tipImage)));

        AppDriver.tap(faces, R.id.iv_back);
        AppDriver.close(faces);
        // After back and close, the home grid reloads and must list the person with exactly one
        // face.
        AppDriver.waitFor("the person and face in the grid", 15, () -> person(grid, "Grandpa Joe") != null
                && person(grid, "Grandpa Joe").getFaces().size() == 1);
    }

    /** A person renamed, their face deleted, then the person deleted. */
    @Test
    public void editAndDeletePerson() {
        String user = account();
        // addFaceGroup returns the group id, and addPerson uses it; with a third argument of 1,
        // the person has the one face that the face-grid count below checks.
        String group = AppDriver.cloud().addFaceGroup(user, "Family");
        AppDriver.cloud().addPerson(group, "Grandma", 1);
        RecyclerView grid = familyTab(user);
        tapItem(grid, 0, R.id.person_frame);
        // Once a person exists, tile 0 opens that person's edit screen instead of the form.
        Activity edit = AppDriver.follow("the person screen", 5);
        assertEquals(FamilayEditPersonActivity.class, edit.getClass());
        RecyclerView faceGrid = (RecyclerView) AppDriver.find(edit, R.id.recyclerFace);
        assertEquals(1, faceGrid.getAdapter().getItemCount());

        AppDriver.tap(edit, R.id.change_familay_name_lay);
        Activity name = AppDriver.follow("the name screen", 5);
        assertEquals(FamilayEditNameActivity.class, name.getClass());
        AppDriver.type(name, R.id.name_edit_edits, "Granny");
        AppDriver.tap(name, R.id.tv_rights);
        // The rename is over when the name screen finishes itself.
        AppDriver.waitFor("the rename", 15, name::isFinishing);
        AppDriver.close(name);
        // The edit screen shows the new name only after the name screen has closed.
        AppDriver.waitFor("the new name", 15, () -> "Granny".equals(text(edit, R.id.person_name)));

        AppDriver.tap(edit, R.id.edit_text);
        RegisterFamilyActivity faces = (RegisterFamilyActivity) AppDriver.follow("the face screen", 5);
        RecyclerView slots = (RecyclerView) AppDriver.find(faces, R.id.recycler);
        // The delete button on face slot 0, confirmed with OK, removes that face; the slot then
        // reports itself empty.
        tapItem(slots, 0, R.id.iv_del);
        AppDriver.tapInDialog(faces.getString(R.string.label_ok));
        AppDriver.waitFor("the face deleted", 15, () -> ((RegisterFaceAdapter) slots.getAdapter()).isEmptyFace(0));
        AppDriver.tap(faces, R.id.iv_back);
        AppDriver.close(faces);
        // After the face screen closes, the edit screen's own face grid has no items left.
        AppDriver.waitFor("the person without faces", 15, () -> faceGrid.getAdapter().getItemCount() == 0);

        AppDriver.tap(edit, R.id.iv_del);
        // Deleting a person is confirmed with the dialog's delete label, not with OK.
        AppDriver.tapInDialog(edit.getString(R.string.delete));
        AppDriver.waitFor("the person deleted", 15, edit::isFinishing);
        AppDriver.close(edit);
        // The grid is back to two tiles, with no person named Granny.
        AppDriver.waitFor("the grid without the person", 15, () -> person(grid, "Granny") == null
                && grid.getAdapter().getItemCount() == 2);
    }

    /** Person refusals: an illegal name sends nothing, a full family, a photo without a face. */
    @Test
    public void personAndFaceRefusals() throws Exception {
        String user = account();
        String group = AppDriver.cloud().addFaceGroup(user, "Family");
        // Twenty existing persons fill the family, which is why the add below is refused with the
        // limit message.
        for (int i = 0; i < 20; i++) {
            AppDriver.cloud().addPerson(group, "Member " + i, 0);
        }
        // Signs in without opening the Family tab; the form starts directly with the group id.
        home = AppDriver.home(user, PASSWORD);
        Activity form = AppDriver.start(RegisterPersonActivity.class,
                new Intent(home, RegisterPersonActivity.class).putExtra("groupId", group));
        // The '!' makes the name illegal; the assertion that follows needs no wait, because the
        // refusal toast shows before any request is made.
        AppDriver.type(form, R.id.person_name, "Bob!");
        AppDriver.tap(form, R.id.family_register_person_save);
        assertEquals(form.getString(R.string.tv_unLegal_string), ShadowToast.getTextOfLatestToast());

        AppDriver.type(form, R.id.person_name, "Bob");
        AppDriver.tap(form, R.id.family_register_person_save);
        // The save button is enabled again once the server has answered, which marks the end of
        // the request.
        AppDriver.waitFor("the limit", 15, () -> AppDriver.find(form, R.id.family_register_person_save).isEnabled());
        settle();
        assertEquals(form.getString(R.string.add_more_family_members), ShadowToast.getTextOfLatestToast());
        // The limit keeps the form in place, and no face screen starts.
        assertNull(shadowOf(form).getNextStartedActivity());

        // A person built by hand from the id the cloud returned, passed along with the group id to
        // the face screen.
        PersonsBean person = new PersonsBean();
        person.setPerson_id(AppDriver.cloud().addPerson(group, "Faceless", 0));
        person.setPerson_name("Faceless");
        RegisterFamilyActivity faces = AppDriver.start(RegisterFamilyActivity.class, new Intent(home, RegisterFamilyActivity.class)
                .putExtra("person", person).putExtra("groupId", group));
        // An empty file holds no image, so face detection fails and slot 0 stays empty.
        faces.takeSuccess(photo(faces, true));
        String failed = faces.getString(R.string.tv_detect_face_failure);
        AppDriver.waitFor("the detection failure", 15, () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((RegisterFaceAdapter) ((RecyclerView) AppDriver.find(faces, R.id.recycler)).getAdapter()).isEmptyFace(0));
    }

    /** The home screen binds the user's own devices to the family group; the library's bind rules. */
    @Test
    public void syncFacesToDevices() {
        // nanoTime modulo 100000 keeps serials short and apart between runs; a remainder of 12345
        // gives SNFAM12345, and the devices then get the suffixes 1 and 2.
        String sn = "SNFAM" + System.nanoTime() % 100000;
        String user = account(sn + "1", sn + "2");
        String group = AppDriver.cloud().addFaceGroup(user, "Family");
        home = AppDriver.home(user, PASSWORD);
        // Opening the home screen is enough to bind the user's devices to the family group; both
        // report bound within 20 seconds.
        AppDriver.waitFor("both devices bound", 20, () -> "bound".equals(bank(sn + "1")) && "bound".equals(bank(sn + "2")));

        // The first unbind succeeds. A second unbind must come back through onDeviceUnbindBank,
        // because onUnbindBankFailed would add the "failed " prefix and not equal the not-bound
        // message.
        assertEquals("unbound", unbind(group, sn + "1"));
        assertEquals("unbound", bank(sn + "1"));
        assertEquals(home.getString(R.string.dev_no_bind), unbind(group, sn + "1"));
        // A one-element array lets the anonymous callback store a result that the waitFor lambda
        // can read.
        String[] synced = new String[1];
        new SyncGroupHelper(new SyncGroupView() {
            public void onSyncGroupViewSuc() {
                synced[0] = "synced";
            }

            public void onSyncGroupViewFailed(String error) {
                synced[0] = "failed " + error;
            }
        }).syncGroup(sn + "1", group);
        AppDriver.waitFor("the sync", 10, () -> synced[0] != null);
        assertEquals("synced", synced[0]);
        // Syncing the group to the device binds it again.
        assertEquals("bound", bank(sn + "1"));
        // An unknown serial fails through onGetDeviceBankFailed with the not-exist message.
        assertEquals(home.getString(R.string.dev_not_exist), bank("SNNOSUCH"));
    }

    /** What DeviceBankHelper answers for the device's first channel. */
    private static String bank(String sn) {
        // Turns the three callbacks into one string: "bound", "unbound", or the failure message
        // unchanged; 0 selects the first channel.
        String[] answer = new String[1];
        new DeviceBankHelper(new DeviceBankView() {
            public void onGetDeviceBankSuc(DeviceBank response) {
                answer[0] = "bound";
            }

            public void onGetDeviceBankFailed(String msg) {
                answer[0] = msg;
            }

            public void onDeviceUnBind() {
                answer[0] = "unbound";
            }
        }).getDeviceBank(sn, 0);
        AppDriver.waitFor("the device's face library", 10, () -> answer[0] != null);
        return answer[0];
    }

    /** What DeviceUnbindBankHelper answers for the device's first channel. */
    private static String unbind(String group, String sn) {
        // Failures get the "failed " prefix, so they cannot be taken for the not-bound message,
        // which onDeviceUnbindBank passes back unchanged.
        String[] answer = new String[1];
        new DeviceUnbindBankHelper(new DeviceUnbindBankView() {
            public void onUnbindBankSuc() {
                answer[0] = "unbound";
            }

            public void onUnbindBankFailed(String msg) {
                answer[0] = "failed " + msg;
            }

            public void onDeviceUnbindBank(String msg) {
                answer[0] = msg;
            }
        }).unbindBank(group, sn, 0);
        AppDriver.waitFor("the unbind", 10, () -> answer[0] != null);
        return answer[0];
    }
}
