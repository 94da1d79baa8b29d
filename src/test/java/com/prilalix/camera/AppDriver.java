/*
 * Test helpers that run the app's screens under Robolectric the way a user and the system would.
 * cloud seeds one shared server for the JVM. start and follow build screens and remember their
 * ActivityControllers, so close, turn and cover can drive their lifecycles later. waitFor, tap and
 * the other actions idle the main looper after acting, so posted work and network replies are
 * handled before the next assertion. Only screens created through start or follow can be closed,
 * turned or covered, because the controller map holds nothing else.
 */
package com.prilalix.camera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilalix.camera.activity.enter.SplashActivity;
import com.prilalix.camera.utils.SharedPreferUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;

/**
 * Drives the app as a user would under Robolectric: the cloud stand-in with one seeded account, the
 * screens the app starts, taps, waits on the main looper for the network, and what the screen shows.
 */
public class AppDriver {
    /**
     * Seeded into the server by cloud and written as saved credentials by home, so both sides
     * agree.
     */
    public static final String USER = "demo@example.com";
    public static final String PASSWORD = "demo123";
    /**
     * Index i becomes serial SN1000000 followed by i; for example, Garage is SN10000002.
     */
    public static final String[] DEVICE_NAMES = {"Front door", "Garden", "Garage"};

    /**
     * Static, so once started, every test in the JVM shares one server and its seeded data.
     */
    private static CloudServer cloud;

    /** The cloud stand-in, started once, with the demo account and its devices and alarms. */
    public static synchronized CloudServer cloud() {
        if (cloud == null) {
            cloud = CloudServer.start();
            cloud.addAccount(USER, PASSWORD);
            for (int i = 0; i < DEVICE_NAMES.length; i++) {
                cloud.addDevice(USER, "SN1000000" + i, DEVICE_NAMES[i], 1);
            }
            // The first two devices each get one alarm, one and two hours before seeding.
            cloud.addAlarm("SN10000000", 1, 0, System.currentTimeMillis() - 3600000L, null);
            cloud.addAlarm("SN10000001", 1, 0, System.currentTimeMillis() - 7200000L, null);
            cloud.addFaceGroup(USER, "Family");
        }
        return cloud;
    }

    /**
     * A returning user: the account's credentials saved as the login screen saves them, the launcher
     * started, and the home screen it logs into (the app's own start and login).
     */
    public static HomeActivity home(String user, String password) {
        cloud();
        // Written before the launcher starts, so the values are already in place when it is
        // created.
        SharedPreferUtils.write("Info_Set", "guide_shown", "true");
        SharedPreferUtils.write("Info_Login", "user0", user);
        SharedPreferUtils.write("Info_Login", "pwd0", password);
        start(SplashActivity.class, null);
        // Allows up to 15 s for the app to ask for its next screen, which must be the home screen.
        Activity home = follow("the home screen", 15);
        assertTrue("not the home screen: " + home, home instanceof HomeActivity);
        return (HomeActivity) home;
    }

    /** Runs the main looper until the condition holds; fails after the given seconds. */
    public static void waitFor(String what, int seconds, BooleanSupplier done) {
        // Multiplied as a long, so large second counts cannot overflow int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // The condition is checked before each idle, and the deadline only while it still fails;
        // one last idle after success runs work posted by the satisfying step.
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                // The pause lets background threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Keyed by the same instance that setup returns, so callers can pass the returned screen
        // back in.
        controllers.put(controller.get(), controller);
        return controller.setup().get();
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Ends a screen started here as Android does once it finished (pause, stop, destroy). */
    public static void close(Activity activity) {
        // Removed first, so a screen cannot be closed twice or covered after closing.
        controllers.remove(activity).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen the app asked for last, as Android would; fails when it asked for none. */
    public static Activity follow(String what, int seconds) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda keeps it in a
        // one-slot array for use after the wait.
        waitFor(what, seconds, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            // Passing the intent on gives the new screen the extras the app put in it.
            return start(type, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Turns the device the way the screen asked (setRequestedOrientation), as Android does: the
     * configuration changes and the screen handles it or is made anew. Returns the screen then shown.
     */
    public static Activity turn(Activity activity) {
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // Any requested orientation other than landscape switches to portrait.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        // Re-keyed after the change because configurationChange may produce a new activity
        // instance, which would leave the old key stale.
        ActivityController<?> controller = controllers.remove(activity);
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Pauses and stops a screen as Android does once the screen it started covers it. */
    public static void cover(Activity activity) {
        // The controller stays in the map, so the covered screen can still be closed later.
        controllers.get(activity).pause().stop();
        ShadowLooper.idleMainLooper();
    }

    /** The first view with this id that a user can see (pages may hold hidden views of the same id). */
    public static View find(Activity activity, int id) {
        View view = find(activity.getWindow().getDecorView(), id);
        assertTrue("no visible view " + activity.getResources().getResourceEntryName(id), view != null);
        return view;
    }

    private static View find(View view, int id) {
        // A hidden view hides its whole subtree, so a visible child of a hidden parent is not
        // found; the search is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void tap(Activity activity, int id) {
        // performClick runs the listener at once; idling then runs what it posted.
        find(activity, id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, with no key events or focus change; TextWatchers still see it.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }

    /**
     * A finger pulls the list down and lets go. The spinner then tells its listener at the end of an
     * animation that only drawn frames run, which this host draws none of: the listener is told here.
     */
    public static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // All events share down time t with rising event times, moving 30 px per step from y 10 to
        // 1200 so the drag goes far enough to start a refresh, which the assertion then checks.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1200, android.view.MotionEvent.ACTION_UP, x, 1200, 0));
        assertTrue("the pull did not start a refresh", layout.isRefreshing());
        try {
            // Reads the private listener field by reflection; if the library lacks that field, the
            // test fails with an AssertionError.
            java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the view that shows this text in the dialog shown last (dialogs whose buttons have no id),
     * or the clickable row that holds it.
     */
    public static void tapInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        View button = withText(dialog.getWindow().getDecorView(), text);
        assertTrue("no '" + text + "' in the dialog", button != null);
        // Climbs to the nearest clickable ancestor; if there is none, the loop stops at the root
        // view, which is then clicked.
        while (!button.isClickable() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View withText(View view, String text) {
        // The match is exact and untrimmed, and unlike find it ignores visibility, so a hidden
        // view with the text can be chosen.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /** The texts a user can see on the screen, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible subtrees are skipped, texts come in depth-first tree order, and blank texts
        // are left out after trimming.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen into a PNG (the test class needs GraphicsMode NATIVE for real pixels). */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Falls back to 1080 by 1920 when the view was never laid out.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates any missing folders; the quality of 100 has no effect on PNG, which is lossless.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
