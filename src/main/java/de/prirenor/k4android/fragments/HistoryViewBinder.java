/*
 * Formats history rows for a SimpleCursorAdapter. Amounts go through the currency_format string,
 * and timestamps become a short German date and time. The products column is handed to the
 * fragment, which fills a LinearLayout from it. Returning false for any other view lets the
 * adapter bind that view in its default way.
 */
package de.prirenor.k4android.fragments;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

class HistoryViewBinder implements SimpleCursorAdapter.ViewBinder {
    final HistoryListFragment fragment;

    HistoryViewBinder(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        boolean handled = true;
        switch (view.getId()) {
            case R.id.amount:
                double amount = cursor.getDouble(columnIndex);
                ((TextView) view).setText(String.format(this.fragment.getString(R.string.currency_format), amount));
                break;
            case R.id.datetime:
                long timestamp = cursor.getLong(columnIndex);
                // The timestamp is taken as milliseconds since the epoch, and the locale is fixed
                // to Germany whatever the device setting.
                String formatted = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.GERMANY).format(new Date(timestamp));
                ((TextView) view).setText(formatted);
                break;
            case R.id.products:
                // Without a fragment cursor the products layout is left untouched, but true is
                // still returned so the adapter does not try to bind it either.
                if (this.fragment.cursor != null) {
                    fragment.addHistoryItems((LinearLayout) view, cursor.getString(columnIndex));
                }
                break;
            default:
                // False hands the view back to the adapter's default text or image binding.
                handled = false;
        }

        return handled;
    }
}
