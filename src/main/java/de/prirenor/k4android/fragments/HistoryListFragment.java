package de.prirenor.k4android.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

public class HistoryListFragment extends SwipeRefreshListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private SimpleCursorAdapter adapter;

	Cursor cursor = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText("You never bought something. :/");
		// Columns bind by index: price to R.id.amount, datetime to R.id.datetime and items to
		// R.id.products. Keep both arrays in the same order.
		adapter = new SimpleCursorAdapter(getActivity(),
				R.layout.listitem_history, null, new String[] {
						"price", "datetime", "items" }, new int[] {
						R.id.amount, R.id.datetime,
						R.id.products }, 0);
		adapter.setViewBinder(new HistoryViewBinder(this));
		setOnRefreshListener(new HistoryRefreshListener(this));
		setListAdapter(adapter);
		setListShown(false);
		// Loader -1 loads purchases newest first. Loader 2 loads all products, which are kept in
		// cursor for name and price lookups.
		getLoaderManager().initLoader(-1, null, this);
        getLoaderManager().initLoader(2, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		if (id == -1) {
			return new CursorLoader(getActivity(),
					KassenContentProvider.BUY_URI, null, null, null,
					"datetime DESC");
		} else {
			return new CursorLoader(getActivity(),
					KassenContentProvider.PRODUCT_URI, null, null, null, null);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		if (loader.getId() == -1) {
			adapter.swapCursor(data);
			if (this.isResumed()) {
				setListShown(true);
			} else {
				setListShownNoAnimation(true);
			}
		} else if (loader.getId() == 2) {
			// Rebind the list's rows now that product names can be resolved.
			this.cursor = data;
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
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
					getActivity(),
					R.layout.listitem_history_product, null);
			TextView tv = (TextView) view.findViewById(R.id.amount);
			double price = cursor.getDouble(cursor.getColumnIndex("price"));
			tv.setText(String.format(getString(R.string.currency_format), price));
			tv = (TextView) view.findViewById(R.id.producttitle);
			tv.setText(cursor
					.getString(cursor.getColumnIndex("name")));
			ll.addView(view);
		}
	}

}
