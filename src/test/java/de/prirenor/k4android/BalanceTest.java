/*
 * Tests the balance screen. Each test logs in, builds BalanceActivity, and checks the balance
 * shown in the options menu, the transactions list and the top-up form. The send helper types a
 * sum into the manage-balance fragment and clicks the send menu item. The tests expect the balance
 * to start at 20.00 and compare both the shown balance and the one read back through
 * balance(ANNA).
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import de.prirenor.k4android.fragments.TransactionsListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BalanceTest extends ServerTest {

    /**
     * Logs in first and only then builds and sets up the activity, so the activity starts in the
     * logged-in state.
     */
    private BalanceActivity balanceScreen() {
        login("anna", "kasse123");
        return Robolectric.buildActivity(BalanceActivity.class).setup().get();
    }

    private static String balanceItem(BalanceActivity activity) {
        // The balance is read from the title of the menu_balance item, not from a view.
        return shadowOf(activity).getOptionsMenu().findItem(R.id.menu_balance).getTitle().toString();
    }

    private static void send(BalanceActivity activity, String sum) {
        type(activity.findViewById(R.id.fragment_manage_balance), R.id.sum, sum);
        shadowOf(activity).clickMenuItem(R.id.menu_balance_send);
    }

    @Test
    public void topUpChangesTheBalance() throws Exception {
        BalanceActivity activity = balanceScreen();
        // A top-up of 5.00 on 20.00 must show 25.00, both in the menu title and in the balance
        // read back afterwards.
        waitFor(() -> balanceItem(activity).equals("Balance: 20.00 €"));
        send(activity, "5.00");
        waitFor(() -> balanceItem(activity).equals("Balance: 25.00 €"));
        // The dialog shown while sending must be gone by the time the new balance appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(25, balance(ANNA), 0.001);
    }

    @Test
    public void transactionsListShowsAndRefreshes() throws Exception {
        BalanceActivity activity = balanceScreen();
        ListView list = list(activity, R.id.fragment_transactions);
        waitFor(() -> list.getCount() == 1);
        ((Switch) activity.findViewById(R.id.switch1)).setChecked(true);
        send(activity, "1.50");
        waitFor(() -> balanceItem(activity).equals("Balance: 18.50 €"));
        // The new transaction appears only after a pull. The list counts as updated once it holds
        // two rows and refreshing has stopped.
        pull(activity, R.id.fragment_transactions);
        TransactionsListFragment fragment = (TransactionsListFragment) activity
                .getFragmentManager().findFragmentById(R.id.fragment_transactions);
        waitFor(() -> list.getCount() == 2 && !fragment.isRefreshing());

        // Newest comes first: position 0 is the withdrawal, and position 1 is the starting 20.00
        // entry, shown in green with its box checked.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("-1.50 €", text(newest, R.id.amount));
        assertEquals(Color.RED, ((TextView) newest.findViewById(R.id.amount)).getCurrentTextColor());
        assertFalse(((CheckBox) newest.findViewById(R.id.checked)).isChecked());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("20.00 €", text(older, R.id.amount));
        assertEquals(Color.rgb(0, 128, 0),
                ((TextView) older.findViewById(R.id.amount)).getCurrentTextColor());
        assertTrue(((CheckBox) older.findViewById(R.id.checked)).isChecked());
        assertEquals("02.11.26, 10:15", text(older, R.id.datetime));
        assertEquals("Cash", text(older, R.id.type));
    }

    @Test
    public void stepButtonsAndInvalidSums() throws Exception {
        BalanceActivity activity = balanceScreen();
        View form = activity.findViewById(R.id.fragment_manage_balance);
        // inc moves the sum to 2.00, and two dec clicks end at 1.00 rather than 0.00, so the form
        // does not step below 1.00.
        form.findViewById(R.id.inc).performClick();
        assertEquals("2.00", text(form, R.id.sum));
        form.findViewById(R.id.dec).performClick();
        form.findViewById(R.id.dec).performClick();
        assertEquals("1.00", text(form, R.id.sum));

        // Zero, a negative sum and a non-numeric sum must each raise the invalid_sum toast.
        // Resetting the toasts first makes each check see only its own toast, and the balance
        // stays at 20.
        for (String sum : new String[] {"0", "-3", "abc"}) {
            ShadowToast.reset();
            send(activity, sum);
            assertEquals(activity.getString(R.string.invalid_sum),
                    ShadowToast.getTextOfLatestToast());
        }
        assertEquals(20, balance(ANNA), 0.001);
    }
}
