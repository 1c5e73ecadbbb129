/*
 * Shows the account's transactions, newest first by dateTime, from TRANSACTION_URI through one
 * loader with id 0. The columns amount, checked, dateTime and name bind to the row's views in that
 * order, with TransactionsViewBinder able to change how each is bound. TransactionsRefreshListener
 * handles swipe refresh, and the list stays hidden until the first load finishes.
 */
package de.prirenor.k4android.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

public class TransactionsListFragment extends SwipeRefreshListFragment
		implements LoaderManager.LoaderCallbacks<Cursor> {
	private SimpleCursorAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setEmptyText(getString(R.string.please_update));
		adapter = new SimpleCursorAdapter(getActivity(),
				R.layout.listitem_transactions, null, new String[] {
						"amount", "checked", "dateTime", "name" }, new int[] {
						R.id.amount, R.id.checked, R.id.datetime, R.id.type }, 0);
		adapter.setViewBinder(new TransactionsViewBinder(this));
		setOnRefreshListener(new TransactionsRefreshListener(this));
		setListAdapter(adapter);
		setListShown(false);
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return new CursorLoader(
				getActivity(), KassenContentProvider.TRANSACTION_URI, null, null, null,
				"dateTime DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		if (this.isResumed()) {
			this.setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Releases the adapter's cursor so it no longer points at data the loader is discarding.
		adapter.swapCursor(null);
	}
}
