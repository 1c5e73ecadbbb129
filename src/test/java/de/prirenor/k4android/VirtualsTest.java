/*
 * Tests the screen for sending money between members against the test server. virtualsScreen logs
 * in and waits for the product sync to finish. It then opens the screen and waits until the list
 * holds the single transfer the server starts with. form fills in the sum and the recipient, and
 * always sets the comment "Kaffee". The tests cover a successful send, how a received row is shown
 * and reused, pull-to-refresh after the local rows are cleared, and inputs that are rejected.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.fragments.VirtualsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VirtualsTest extends ServerTest {

    private VirtualsActivity virtualsScreen() {
        login("anna", "kasse123");
        VirtualsActivity activity = Robolectric.buildActivity(VirtualsActivity.class).setup().get();
        // A count of one means the list has loaded the server's one existing transfer.
        waitFor(() -> list(activity, R.id.fragment_virtuals_list).getCount() == 1);
        return activity;
    }

    private static View form(VirtualsActivity activity, String sum, String recipient) {
        View form = activity.findViewById(R.id.fragment_virtuals);
        type(form, R.id.sum, sum);
        type(form, R.id.receiver, recipient);
        type(form, R.id.comment, "Kaffee");
        return form;
    }

    @Test
    public void sendMovesMoneyAndListsIt() throws Exception {
        VirtualsActivity activity = virtualsScreen();
        ListView list = list(activity, R.id.fragment_virtuals_list);
        form(activity, "2.50", "ben");
        // Worked example: the logged-in member starts at 20, so sending 2.50 leaves 17.5, as the
        // toast reports; the recipient goes from 5.00 to 7.5.
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        waitFor(() -> list.getCount() == 2);
        assertEquals(activity.getString(R.string.balance) + ": 17.5",
                ShadowToast.getTextOfLatestToast());
        assertEquals(7.5, balance("ben:pfand456"), 0.001);
        // Position 0 holds the newest transfer, and an amount that was sent is drawn in red.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("ben", text(newest, R.id.participant));
        assertEquals("2.50 €", text(newest, R.id.amount));
        assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.amount)).getCurrentTextColor());
        assertEquals("Kaffee", text(newest, R.id.comment));
    }

    @Test
    public void receivedRowFillsTheFormAndListRefreshes() {
        VirtualsActivity activity = virtualsScreen();
        ListView list = list(activity, R.id.fragment_virtuals_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("ben", text(row, R.id.participant));
        // A received amount is drawn in dark green, rgb(0, 128, 0), not red.
        assertEquals(Color.rgb(0, 128, 0),
                ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor());
        assertEquals("04.11.26, 18:30", text(row, R.id.datetime));
        // Clicking a received row copies its participant and comment into the form, ready for a
        // reply.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        View form = activity.findViewById(R.id.fragment_virtuals);
        assertEquals("ben", text(form, R.id.receiver));
        assertEquals("Pizza", text(form, R.id.comment));

        // Deleting the local rows empties the list; only the refresh started by the pull can bring
        // the transfer back from the server.
        activity.getContentResolver().delete(KassenContentProvider.VIRTUALS_URI, null, null);
        waitFor(() -> list.getCount() == 0);
        pull(activity, R.id.fragment_virtuals_list);
        VirtualsListFragment fragment = (VirtualsListFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_virtuals_list);
        // The wait needs both the reloaded row and the end of refreshing, so the indicator must be
        // turned off after the load.
        waitFor(() -> list.getCount() == 1 && !fragment.isRefreshing());
    }

    @Test
    public void inputChecksAndUnknownRecipient() throws Exception {
        VirtualsActivity activity = virtualsScreen();
        // The first two cases get invalid_sum even though the first one also lacks a recipient, so
        // the sum is checked before the recipient.
        String[][] cases = {{"0", ""}, {"abc", "ben"}, {"2.00", ""}};
        int[] toast = {R.string.invalid_sum, R.string.invalid_sum, R.string.invalid_recipient};
        for (int i = 0; i < cases.length; i++) {
            View form = form(activity, cases[i][0], cases[i][1]);
            ((EditText) form.findViewById(R.id.sum)).onEditorAction(EditorInfo.IME_ACTION_SEND);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(toast[i]), ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected inputs reached the server, so the balance is still 20.
        assertEquals(20, balance(ANNA), 0.001);

        // Clearing old toasts makes the wait below stop only on the toast from this send.
        ShadowToast.reset();
        form(activity, "2.00", "nobody");
        shadowOf(activity).clickMenuItem(R.id.menu_send);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the server rejects an unknown recipient, the latest dialog is closed and the
        // balance stays unchanged.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20, balance(ANNA), 0.001);
    }
}
