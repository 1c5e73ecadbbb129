/*
 * Opens the buy screen for one product. It appends the intent's row id to the product URI, queries
 * the product columns for that row, and passes the cursor, positioned on the row, to the layout's
 * BuyScreenFragment. It then closes the cursor.
 */
package de.prirenor.k4android;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.database.ProductColumns;
import de.prirenor.k4android.fragments.BuyScreenFragment;

/**
 * Shows the product whose row id comes as the long extra "id".
 */
public class BuyScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyscreen);
        // Without an "id" extra, the default -1 is appended, which makes a URI for row -1.
        Uri uri = Uri.withAppendedPath(KassenContentProvider.PRODUCT_URI,
                String.valueOf(getIntent().getLongExtra("id", -1)));
        Cursor cursor = getContentResolver().query(uri, ProductColumns.PRODUCT_COLUMNS, null, null,
                null);
        // An id with no matching row, such as that default -1, leaves the cursor empty, so
        // loadProduct is never called.
        if (cursor.moveToFirst()) {
            ((BuyScreenFragment) getFragmentManager().findFragmentById(R.id.fragment_buyscreen))
                    .loadProduct(cursor);
        }
        // The cursor is closed as soon as loadProduct returns, so the fragment can read it only
        // during that call.
        cursor.close();
    }
}
