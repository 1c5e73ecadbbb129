/*
 * Fills rows of the virtuals list from the cursor, seen from the signed-in user's side. The user
 * name comes from the pref_username preference, and each row is judged by whether that user is the
 * recipient. That choice sets both the name shown and the color of the amount. Views it doesn't
 * handle are left to the adapter's default binding.
 */
package de.prirenor.k4android.fragments;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

class VirtualsViewBinder implements SimpleCursorAdapter.ViewBinder {
    final VirtualsListFragment fragment;

	VirtualsViewBinder(VirtualsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		boolean handled = true;
		// Preferences and both names are read on every call, whatever column is bound, because the
		// participant and amount cases both need them.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());
		String recipient = cursor.getString(cursor.getColumnIndex("recipient"));
		String user = cursor.getString(cursor.getColumnIndex("user"));
		String prefUsername = prefs.getString("pref_username", "");
		
		switch(view.getId()) {
		case R.id.participant:
			// Shows the other party to the signed-in user. With pref_username "A", a row from B to
			// A shows B, taken from user, and a row from A to B also shows B, taken from
			// recipient.
			if(recipient.equals(prefUsername)) {
				((TextView) view).setText(user);
			} else {
				((TextView) view).setText(recipient);
		    }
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
			double amount = cursor.getDouble(columnIndex);
			((TextView) view).setText(String.format(fragment.getString(R.string.currency_format), amount));
			// The color shows direction, not sign: amounts the signed-in user received are green
			// and amounts sent to others are red.
			if(recipient.equals(prefUsername)) {
				((TextView) view).setTextColor(Color.rgb(0, 128, 0));
		    } else {
		    	((TextView) view).setTextColor(Color.RED);
		    }
			break;
		// Returning false for other ids, such as the comment, lets the adapter bind them itself.
		default:
			handled = false;
		}
		
		return handled;
	}
}
