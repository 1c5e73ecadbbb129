/*
 * Tests the product list and the buy screen after login. The tests cover list order and refresh,
 * buying with an amount and a deposit choice, favourites, bulk buying through the list's
 * multi-choice action mode, the two-pane layout on wide screens, deposit totals and a failed buy.
 * The names and favorite helpers read data back through the list's cursor and the content
 * provider. The tests expect a starting balance of 20 and check what each purchase takes off it.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Spinner;

import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.fragments.BuyScreenFragment;
import de.prirenor.k4android.fragments.ProdukteFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ProductTest extends ServerTest {

    /**
     * Names are read from the adapter's cursor at each position, so they follow the list's sort
     * order whether or not a row is laid out.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each list item is the adapter's cursor, moved to that position.
            Cursor c = (Cursor) list.getItemAtPosition(i);
            names.add(c.getString(c.getColumnIndex("name")));
        }
        return names;
    }

    /**
     * Reads one product's favorite column through its id URI. The tests treat 1 as a favourite and
     * 0 as not, and try-with-resources closes the cursor.
     */
    static int favorite(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Uri.withAppendedPath(KassenContentProvider.PRODUCT_URI, "" + id), null, null, null,
                null)) {
            c.moveToFirst();
            return c.getInt(c.getColumnIndex("favorite"));
        }
    }

    /**
     * Logs in and waits until all five synced products are listed.
     */
    private MainActivity listed() {
        MainActivity activity = login("anna", "kasse123");
        waitFor(() -> list(activity, R.id.fragment_produkte).getCount() == 5);
        return activity;
    }

    private BuyScreenActivity buyScreen(long id) {
        return Robolectric.buildActivity(BuyScreenActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), BuyScreenActivity.class).putExtra("id", id))
                .setup().get();
    }

    private static void choose(BuyScreenActivity buy, int amount, int deposit) {
        ((SeekBar) buy.findViewById(R.id.amount)).setProgress(amount - 1);
        ((Spinner) buy.findViewById(R.id.deposit_chooser)).setSelection(deposit);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsProductsByNameAndRefreshes() {
        MainActivity activity = listed();
        ListView list = list(activity, R.id.fragment_produkte);
        // With no favourite set, the list is in alphabetical order.
        assertEquals(Arrays.asList("Chocolate", "Cola", "Mate", "Pretzel", "Water"), names(list));
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Cola", text(row, R.id.name));
        assertEquals("1.50 €", text(row, R.id.price));

        // Deleting all products locally empties the list. A pull must then set refreshing at once,
        // and it ends with the five products back.
        activity.getContentResolver().delete(KassenContentProvider.PRODUCT_URI, null, null);
        waitFor(() -> list.getCount() == 0);
        ProdukteFragment fragment = (ProdukteFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_produkte);
        pull(activity, R.id.fragment_produkte);
        assertTrue(fragment.isRefreshing());
        waitFor(() -> list.getCount() == 5 && !fragment.isRefreshing());
    }

    @Test
    public void buyOneChargesAmountAndDeposit() throws Exception {
        MainActivity activity = listed();
        ListView list = list(activity, R.id.fragment_produkte);
        // On a normal screen a tap starts BuyScreenActivity, and the started intent is reused to
        // build it, so it carries the tapped product's id.
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        BuyScreenActivity buy = Robolectric.buildActivity(BuyScreenActivity.class, started)
                .setup().get();
        assertEquals("Cola", buy.getActionBar().getTitle());
        assertEquals("Cola, 0.5 l bottle", text(buy.getWindow().getDecorView(), R.id.description));
        waitFor(() -> ((ImageView) buy.findViewById(R.id.productImage)).getDrawable() != null);

        // Amount 3 at 1.50 each is 4.50, and deposit choice 2 adds 0.45 to make 4.95. The buy must
        // finish the screen, show buy_sucess and lower the balance by exactly that amount.
        choose(buy, 3, 2);
        assertEquals("3x", text(buy.getWindow().getDecorView(), R.id.num));
        assertEquals("4.95 €", text(buy.getWindow().getDecorView(), R.id.price));
        buy.findViewById(R.id.buy).performClick();
        waitFor(buy::isFinishing);
        assertEquals(buy.getString(R.string.buy_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals(20 - 4.95, balance(ANNA), 0.001);
    }

    @Test
    public void favouriteTogglesRowIconAndListOrder() {
        MainActivity activity = listed();
        BuyScreenActivity buy = buyScreen(2);
        // Clicking the favourite item sets product 2's flag to 1, the rebuilt menu shows the
        // checked icon, and the list moves that product, Water, to the top. A second click clears
        // the flag and the checked icon.
        shadowOf(buy).clickMenuItem(R.id.menu_favorite);
        assertEquals(1, favorite(2));
        BuyScreenFragment fragment = (BuyScreenFragment) buy.getFragmentManager()
                .findFragmentById(R.id.fragment_buyscreen);
        // A fresh PopupMenu supplies an empty menu, so calling onCreateOptionsMenu directly shows
        // which icon the fragment picks for the current state.
        Menu menu = new PopupMenu(buy, null).getMenu();
        fragment.onCreateOptionsMenu(menu, new MenuInflater(buy));
        assertEquals(R.drawable.ic_action_favorite_checked,
                shadowOf(menu.findItem(R.id.menu_favorite).getIcon()).getCreatedFromResId());
        waitFor(() -> names(list(activity, R.id.fragment_produkte)).get(0).equals("Water"));

        shadowOf(buy).clickMenuItem(R.id.menu_favorite);
        assertEquals(0, favorite(2));
        menu = new PopupMenu(buy, null).getMenu();
        fragment.onCreateOptionsMenu(menu, new MenuInflater(buy));
        assertNotEquals(R.drawable.ic_action_favorite_checked,
                shadowOf(menu.findItem(R.id.menu_favorite).getIcon()).getCreatedFromResId());
    }

    @Test
    public void bulkBuyBuysTheSelection() throws Exception {
        MainActivity activity = listed();
        ListView list = list(activity, R.id.fragment_produkte);
        list.setItemChecked(1, true);
        // The action mode and its callback are private ListView fields, so they are read by
        // reflection.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        // The subtitle shows products_one_selection for one checked row, and the count followed by
        // products_multiple_selection for more than one.
        assertEquals(activity.getString(R.string.products_one_selection), mode.getSubtitle());
        list.setItemChecked(3, true);
        assertEquals("2 " + activity.getString(R.string.products_multiple_selection),
                mode.getSubtitle());
        AbsListView.MultiChoiceModeListener callback =
                ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        // Buying positions 1 and 3, Cola at 1.50 and Pretzel at 0.90, takes 2.40 off the balance
        // and closes the latest dialog.
        callback.onActionItemClicked(mode, mode.getMenu().findItem(R.id.buy));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.buy_sucess), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(20 - 1.5 - 0.9, balance(ANNA), 0.001);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenLoadsTappedProductInPane() {
        MainActivity activity = listed();
        ListView list = list(activity, R.id.fragment_produkte);
        list.performItemClick(null, 1, list.getItemIdAtPosition(1));
        // In the wide layout a tap starts no activity; it loads the product into the pane and
        // leaves the action bar title unchanged.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Cola", text(activity.findViewById(R.id.fragment_buyscreen), R.id.name));
        assertNotEquals("Cola", activity.getActionBar().getTitle());
        ImageView image = activity.findViewById(R.id.fragment_buyscreen)
                .findViewById(R.id.productImage);
        // Only a BitmapDrawable counts as the loaded product image here.
        waitFor(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        SeekBar amount = activity.findViewById(R.id.fragment_buyscreen).findViewById(R.id.amount);
        // Choosing another product must reset the amount seek bar from progress 2 back to 0.
        amount.setProgress(2);
        list.performItemClick(null, 2, list.getItemIdAtPosition(2));
        assertEquals("Mate", text(activity.findViewById(R.id.fragment_buyscreen), R.id.name));
        assertEquals(0, amount.getProgress());
    }

    @Test
    public void totalFollowsDepositChoice() {
        listed();
        BuyScreenActivity buy = buyScreen(1);
        // For two items of product 1, choice 0 charges only the price (3.00), choice 1 only the
        // deposit (0.30), and choice 2 both (3.30). The deposit label stays the same for all
        // three.
        String[] totals = {"3.00 €", "0.30 €", "3.30 €"};
        for (int choice = 0; choice < 3; choice++) {
            choose(buy, 2, choice);
            assertEquals(totals[choice], text(buy.getWindow().getDecorView(), R.id.price));
            assertEquals("Deposit: 0.30 €", text(buy.getWindow().getDecorView(), R.id.deposit));
        }
        // Product 4's deposit chooser and deposit label are INVISIBLE, so they are hidden but keep
        // their space in the layout.
        BuyScreenActivity noDeposit = buyScreen(4);
        assertEquals(android.view.View.INVISIBLE,
                noDeposit.findViewById(R.id.deposit_chooser).getVisibility());
        assertEquals(android.view.View.INVISIBLE,
                noDeposit.findViewById(R.id.deposit).getVisibility());
    }

    @Test
    public void failedBuyShowsBuyFail() throws Exception {
        listed();
        // Row 99 exists only in the local provider, not among the five synced products. Buying it
        // must show buy_fail and leave the balance at 20.
        ContentValues values = new ContentValues();
        values.put("_id", 99);
        values.put("name", "Gone");
        values.put("price", 1.0);
        values.put("deposit", 0.0);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(KassenContentProvider.PRODUCT_URI, values);
        BuyScreenActivity buy = buyScreen(99);
        buy.findViewById(R.id.buy).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(buy.getString(R.string.buy_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(20, balance(ANNA), 0.001);
    }
}
