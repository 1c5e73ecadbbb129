package de.prirenor.k4android.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.a.a.bi;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

public class TransactionsListFragment extends SwipeRefreshListFragment
		implements bi {
	private android.support.a.f.n adapter;

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		a(b(R.string.please_update));
		// Columns bind by index: amount, checked, dateTime and name go to the amount, checked,
		// datetime and type views, so name lands in the type view. Keep both arrays aligned.
		adapter = new android.support.a.f.n(j(),
				R.layout.listitem_transactions, null, new String[] {
						"amount", "checked", "dateTime", "name" }, new int[] {
						R.id.amount, R.id.checked, R.id.datetime, R.id.type }, 0);
		adapter.a(new TransactionsViewBinder(this));
		setOnRefreshListener(new TransactionsRefreshListener(this));
		a(adapter);
		a(false);
		r().a(0, null, this);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public android.support.a.b.k a(int arg0, Bundle arg1) {
		// Transactions are listed newest first.
		android.support.a.b.j loader = new android.support.a.b.j(
				j(), KassenContentProvider.TRANSACTION_URI, null, null, null,
				"dateTime DESC");
		return loader;
	}

	public void a(android.support.a.b.k loader, Cursor data) {
		adapter.b(data);
		if (this.p()) {
			this.a(true);
		} else {
			i(true);
		}
	}

	@Override
	public void a(android.support.a.b.k loader, Object data) {
		a(loader, (Cursor) data);
	}

	@Override
	public void a(android.support.a.b.k arg0) {
		adapter.b(null);
	}
}
