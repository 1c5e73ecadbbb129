package de.prirenor.k4android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import de.prirenor.k4android.network.RequestManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server (stubs/kassen_server.py) on a free loopback port for each test, and
 * drives the app against it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final String ANNA = "anna:kasse123";
    protected Process server;
    protected String url;

    @Before
    public void startServer() throws Exception {
        server = new ProcessBuilder("python3", "stubs/kassen_server.py", "--port", "0").start();
        url = "http://127.0.0.1:"
                + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }

    @After
    public void stopServer() {
        RequestManager.clearInstance();
        server.destroy();
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads work; its clock goes
     * on, for what is posted with a delay.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The fragment under the tag while it is added (one on the back stack stays findable). */
    protected static Fragment added(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static int count(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static ListView list(Activity activity, int fragmentId) {
        return ((ListFragment) activity.getFragmentManager().findFragmentById(fragmentId)).getListView();
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** Asks the server itself, as "member:password"; a body makes it a POST. */
    protected String request(String member, String path, String body) throws Exception {
        java.net.HttpURLConnection connection =
                (java.net.HttpURLConnection) new java.net.URL(url + path).openConnection();
        connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder()
                .encodeToString(member.getBytes()));
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes());
        }
        return new String(connection.getInputStream().readAllBytes());
    }

    protected double balance(String member) throws Exception {
        return new org.json.JSONObject(request(member, "/account/balance/", null))
                .getDouble("balance");
    }

    /** A pull-down on the list's refresh layout. */
    protected static void pull(Activity activity, int fragmentId) {
        View layout = activity.getFragmentManager().findFragmentById(fragmentId).getView();
        long t = SystemClock.uptimeMillis();
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 50, step[1], 0));
        }
    }

    /** The sync dialog is gone and the product list shows the synced products. */
    protected static boolean synced(MainActivity activity) {
        return added(activity, "sync") == null
                && list(activity, R.id.fragment_produkte).getCount() == 5;
    }

    protected static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Fills the launcher's login dialog; returns the dialog's view. */
    protected View typeLogin(MainActivity activity, String user, String password) {
        View view = added(activity, "dialog").getView();
        type(view, R.id.apiurl, url);
        type(view, R.id.username, user);
        type(view, R.id.password, password);
        return view;
    }

    /** Logs in as the member through the launcher's login dialog, and waits for the sync's end. */
    protected MainActivity login(String user, String password) {
        MainActivity activity = start();
        typeLogin(activity, user, password).findViewById(R.id.login).performClick();
        waitFor(() -> synced(activity));
        return activity;
    }
}
