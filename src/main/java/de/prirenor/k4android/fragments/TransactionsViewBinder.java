/*
 * Formats rows of the transactions list for a SimpleCursorAdapter. Returning true tells the
 * adapter the view was filled here; false leaves the column to the adapter's default binding.
 */
package de.prirenor.k4android.fragments;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

class TransactionsViewBinder implements SimpleCursorAdapter.ViewBinder {
    final TransactionsListFragment fragment;

	TransactionsViewBinder(TransactionsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean handled = true;
		
		switch(view.getId()) {
		case R.id.checked:
			// Only the value 1 checks the box; 0 or any other number leaves it unchecked.
			int checked = cursor.getInt(columnIndex);
			CheckBox checkbox = (CheckBox) view;
			checkbox.setChecked((checked == 1));
			break;
		case R.id.datetime:
		    // The column holds milliseconds since the epoch, shown as short date and time in
		    // German format.
		    long dateTime = cursor.getLong(columnIndex);
		    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.GERMANY);
		    String text = df.format(new Date(dateTime));
		    ((TextView) view).setText(text);
		    break;
		case R.id.amount:
			// The amount uses the currency_format resource. Positive amounts are green, while zero
			// and negatives are red; for example, 2.5 is green and 0 or -1 are red.
			double amount = cursor.getDouble(columnIndex);
			((TextView) view).setText(String.format(fragment.getString(R.string.currency_format), amount));
			if(amount > 0) {
				((TextView) view).setTextColor(Color.rgb(0, 128, 0));
		    } else {
		    	((TextView) view).setTextColor(Color.RED);
		    }
			break;
		// Views with any other id, such as the comment, are left to the adapter.
		default:
			handled = false;
		}
		
		return handled;
	}

}
