/*
 * Tests the purchase history list. After login the list holds one purchase. A bulk buy of items 2,
 * 2 and 5, sent through the request helper and followed by a pull, adds a second one. The tests
 * read each row's product group as "name price" strings to check the order, the reuse of row
 * views, and rows whose products were deleted locally.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.fragments.HistoryListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends ServerTest {

    /** The bought items that a purchase row shows, as "name price". */
    private static List<String> items(View row) {
        // Each purchase row holds a products ViewGroup with one child per bought item, read here
        // in child order.
        ViewGroup products = (ViewGroup) row.findViewById(R.id.products);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < products.getChildCount(); i++) {
            View item = products.getChildAt(i);
            items.add(text(item, R.id.producttitle) + " " + text(item, R.id.amount));
        }
        return items;
    }

    private HistoryListActivity historyAfterPurchases() throws Exception {
        login("anna", "kasse123");
        HistoryListActivity activity =
                Robolectric.buildActivity(HistoryListActivity.class).setup().get();
        waitFor(() -> list(activity, R.id.fragment_history).getCount() == 1);
        // The purchase is sent through the request helper rather than the app, so the list learns
        // of it only through the pull that follows.
        request(ANNA, "/buyable/item/bulkbuy/", "{\"items\": [2, 2, 5]}");
        pull(activity, R.id.fragment_history);
        HistoryListFragment fragment = (HistoryListFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_history);
        // Two rows alone are not enough: the refresh must also have finished before the activity
        // is returned.
        waitFor(() -> list(activity, R.id.fragment_history).getCount() == 2
                && !fragment.isRefreshing());
        return activity;
    }

    @Test
    public void purchasesShowTheirItemsNewestFirst() throws Exception {
        ListView list = list(historyAfterPurchases(), R.id.fragment_history);
        // The first laid-out row holds three items, which shows the new purchase is on top, and
        // its total checks out: 0.80 + 0.80 + 0.90 = 2.50.
        waitFor(() -> list.getChildCount() == 2 && items(list.getChildAt(0)).size() == 3);
        assertEquals("2.50 €", text(list.getChildAt(0), R.id.amount));
        assertEquals(Arrays.asList("Water 0.80 €", "Water 0.80 €", "Pretzel 0.90 €"),
                items(list.getChildAt(0)));
        assertEquals("03.11.26, 12:00", text(list.getChildAt(1), R.id.datetime));
        assertEquals(Arrays.asList("Cola 1.50 €", "Chocolate 1.20 €"), items(list.getChildAt(1)));
    }

    @Test
    public void recycledRowShowsOnlyItsOwnPurchase() throws Exception {
        ListView list = list(historyAfterPurchases(), R.id.fragment_history);
        // Building row 1 into the view of row 0 must replace its three items with the older
        // purchase's two, not add to them.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(3, items(row).size());
        row = list.getAdapter().getView(1, row, list);
        assertEquals(Arrays.asList("Cola 1.50 €", "Chocolate 1.20 €"), items(row));
    }

    @Test
    public void purchaseOfRemovedProductShowsItsOtherItems() throws Exception {
        HistoryListActivity activity = historyAfterPurchases();
        // Deleting product 5 locally drops the Pretzel line but keeps both Water lines. Deleting
        // every product then leaves the row with no item views at all.
        activity.getContentResolver().delete(
                android.net.Uri.withAppendedPath(KassenContentProvider.PRODUCT_URI, "5"), null, null);
        ListView list = list(activity, R.id.fragment_history);
        waitFor(() -> list.getChildCount() == 2 && items(list.getChildAt(0)).size() == 2);
        assertEquals(Arrays.asList("Water 0.80 €", "Water 0.80 €"), items(list.getChildAt(0)));

        activity.getContentResolver().delete(KassenContentProvider.PRODUCT_URI, null, null);
        waitFor(() -> list.getChildCount() == 2 && items(list.getChildAt(0)).isEmpty());
    }
}
