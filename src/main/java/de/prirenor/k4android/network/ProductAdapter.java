/*
 * Turns the rows of a product cursor into list items. newView inflates listitem_product, and
 * bindView fills that item's name and price views from the cursor's current row.
 */
package de.prirenor.k4android.network;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;

/**
 * One row a product: its name and price, read by column name.
 */
public class ProductAdapter extends CursorAdapter {

    public ProductAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing false for attachToRoot leaves it to the ListView to add the row to itself.
        return LayoutInflater.from(context).inflate(R.layout.listitem_product, parent, false);
    }

    /**
     * Columns are looked up by name on each bind, so the cursor must carry "name" and "price". The
     * price goes through the currency_format string, and the product list test expects a price of
     * 1.5 to show as "1.50 €".
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(R.id.name))
                .setText(cursor.getString(cursor.getColumnIndex("name")));
        ((TextView) view.findViewById(R.id.price)).setText(String.format(
                context.getString(R.string.currency_format),
                cursor.getDouble(cursor.getColumnIndex("price"))));
    }
}
