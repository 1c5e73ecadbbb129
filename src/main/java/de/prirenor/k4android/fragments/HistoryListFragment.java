package de.prirenor.k4android.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.a.a.bi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

public class HistoryListFragment extends SwipeRefreshListFragment implements
		bi {

	private SimpleCursorAdapter adapter;

	Cursor cursor = null;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		a("You never bought something. :/");
		// Columns bind by index: price to R.id.amount, datetime to R.id.datetime and items to
		// R.id.products. Keep both arrays in the same order.
		adapter = new SimpleCursorAdapter(j(),
				R.layout.listitem_history, null, new String[] {
						"price", "datetime", "items" }, new int[] {
						R.id.amount, R.id.datetime,
						R.id.products }, 0);
		adapter.setViewBinder(new HistoryViewBinder(this));
		setOnRefreshListener(new HistoryRefreshListener(this));
		a(adapter);
		a(false);
		// Loader -1 loads purchases newest first. Loader 2 loads all products, which are kept in
		// cursor for name and price lookups.
		r().a(-1, null, this);
        r().a(2, null, this);
	}

	@Override
	public android.support.a.b.k a(int id, Bundle args) {
		if (id == -1) {
			return new android.support.a.b.j(j(),
					KassenContentProvider.BUY_URI, null, null, null,
					"datetime DESC");
		} else {
			return new android.support.a.b.j(j(),
					KassenContentProvider.PRODUCT_URI, null, null, null, null);
		}
	}

	public void a(android.support.a.b.k loader, Cursor data) {
		if (loader.n() == -1) {
			adapter.swapCursor(data);
			if (this.p()) {
				a(true);
			} else {
				i(true);
			}
		} else if (loader.n() == 2) {
			// Rebind the list's rows now that product names can be resolved.
			this.cursor = data;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void a(android.support.a.b.k loader, Object data) {
		a(loader, (Cursor) data);
	}

	@Override
	public void a(android.support.a.b.k arg0) {
		adapter.swapCursor(null);
	}

	/**
	 * items is a comma-separated list of product ids, and one row is added per entry, duplicates
	 * included, so "3,7,3" adds three rows. An id missing from the products adds none. This
	 * needs the product cursor loaded, and each entry must parse as an int. A re-bound or
	 * recycled row first drops the items it held.
	 */
	void addHistoryItems(LinearLayout ll, String items) {
		ll.removeAllViews();
		for (String item : items.split(",")) {
			if (!cursor.moveToFirst()) {
				break;
			}
			do {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				if (id == Integer.parseInt(item)) {
					break;
				}
			} while (cursor.moveToNext());
			if (cursor.isAfterLast()) {
				continue;
			}

			View view = View.inflate(
					j(),
					R.layout.listitem_history_product, null);
			TextView tv = (TextView) view.findViewById(R.id.amount);
			double price = cursor.getDouble(cursor.getColumnIndex("price"));
			tv.setText(String.format(b(R.string.currency_format), price));
			tv = (TextView) view.findViewById(R.id.producttitle);
			tv.setText(cursor
					.getString(cursor.getColumnIndex("name")));
			ll.addView(view);
		}
	}

}
