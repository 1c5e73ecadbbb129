/*
 * Tests the login dialog shown at start. A successful login stores the URL, username, password and
 * success flag, runs the sync fragment and fills the four content tables, and a second start then
 * shows no dialog. Further tests cover the input checks, a wrong password, the keyboard's done
 * action, and cancelling the dialog, which finishes the activity.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.fragments.LoginDialogFragment;
import de.prirenor.k4android.fragments.SyncFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

    /**
     * The login dialog is found by the "dialog" tag, and the later assertion expects null once the
     * dialog is gone.
     */
    private static LoginDialogFragment dialog(Activity activity) {
        return (LoginDialogFragment) added(activity, "dialog");
    }

    @Test
    public void loginSyncsEverythingAndIsRemembered() {
        MainActivity activity = start();
        LoginDialogFragment login = dialog(activity);
        View view = typeLogin(activity, "anna", "kasse123");
        // A one-element array lets the anonymous callback keep the SyncFragment's view so it can
        // be checked after syncing.
        View[] syncView = new View[1];
        activity.getFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v,
                            Bundle state) {
                        // Views of other fragments leave the kept view unchanged.
                        syncView[0] = f instanceof SyncFragment ? v : syncView[0];
                    }
                }, false);
        view.findViewById(R.id.login).performClick();
        waitFor(() -> synced(activity));

        // All five status images in the sync view must be visible once syncing has finished.
        for (int id : new int[] {R.id.imageView1, R.id.imageView2, R.id.imageView3,
                R.id.imageView4, R.id.imageView5}) {
            assertEquals(View.VISIBLE, syncView[0].findViewById(id).getVisibility());
        }
        assertNull(dialog(activity));
        assertNull(login.getDialog());
        assertNull(((SyncFragment) activity.getFragmentManager().findFragmentByTag("sync"))
                .getDialog());
        // The server address is stored with a trailing "/".
        assertEquals(url + "/", prefs().getString("pref_url", null));
        assertEquals("anna", prefs().getString("pref_username", null));
        assertEquals("kasse123", prefs().getString("pref_password", null));
        assertTrue(prefs().getBoolean("pref_loginsuccess", false));
        // After the sync there are five products and exactly one row each in the transactions,
        // purchases and virtuals tables.
        assertEquals(5, count(KassenContentProvider.PRODUCT_URI));
        assertEquals(1, count(KassenContentProvider.TRANSACTION_URI));
        assertEquals(1, count(KassenContentProvider.BUY_URI));
        assertEquals(1, count(KassenContentProvider.VIRTUALS_URI));

        // Because the success flag is stored, a second start shows no dialog and lists the five
        // products straight away.
        MainActivity again = start();
        assertNull(dialog(again));
        waitFor(() -> list(again, R.id.fragment_produkte).getCount() == 5);
    }

    @Test
    public void inputChecksMarkTheFieldAndSendNothing() {
        MainActivity activity = start();
        View view = dialog(activity).getView();
        // Each case leaves one field wrong: an empty URL, a URL that is not a web address, an
        // empty username, and an empty password. The field and error arrays hold the view and
        // message expected at the same index.
        String[][] cases = {
                {"", "anna", "kasse123"}, {"no web address", "anna", "kasse123"},
                {url, "", "kasse123"}, {url, "anna", ""}};
        int[] field = {R.id.apiurl, R.id.apiurl, R.id.username, R.id.password};
        int[] error = {R.string.error_no_input, R.string.error_no_weburl, R.string.error_no_input,
                R.string.error_no_input};
        for (int i = 0; i < cases.length; i++) {
            type(view, R.id.apiurl, cases[i][0]);
            type(view, R.id.username, cases[i][1]);
            type(view, R.id.password, cases[i][2]);
            ((EditText) view.findViewById(field[i])).setError(null);
            view.findViewById(R.id.login).performClick();
            assertEquals(activity.getString(error[i]),
                    ((EditText) view.findViewById(field[i])).getError().toString());
            // Rejected input must not store any URL.
            assertNull(prefs().getString("pref_url", null));
        }

        type(view, R.id.apiurl, url.substring("http://".length()));
        type(view, R.id.username, "anna");
        type(view, R.id.password, "kasse123");
        view.findViewById(R.id.login).performClick();
        assertEquals("https://" + url.substring("http://".length()) + "/",
                prefs().getString("pref_url", null));
    }

    @Test
    public void wrongPasswordShowsToastAndStartsNoSync() {
        MainActivity activity = start();
        typeLogin(activity, "anna", "wrong").findViewById(R.id.login).performClick();
        // A wrong password shows error_wrongpw, adds no sync fragment and leaves the success flag
        // false.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_wrongpw), ShadowToast.getTextOfLatestToast());
        assertNull(added(activity, "sync"));
        assertFalse(prefs().getBoolean("pref_loginsuccess", false));
    }

    @Test
    public void doneActionLogsInAndCancelClosesTheApp() {
        View view = typeLogin(start(), "anna", "kasse123");
        ((EditText) view.findViewById(R.id.password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> prefs().getBoolean("pref_loginsuccess", false));

        // Clearing the flag makes the next start show the dialog again. Cancelling the dialog and
        // idling the main looper must then leave the activity finishing.
        prefs().edit().putBoolean("pref_loginsuccess", false).commit();
        MainActivity fresh = start();
        dialog(fresh).getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fresh.isFinishing());
    }
}
