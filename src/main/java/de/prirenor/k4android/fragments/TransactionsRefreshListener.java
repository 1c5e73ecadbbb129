/*
 * Starts a transactions sync when the transactions list is pulled down. It turns the refresh
 * indicator on and passes itself to TransactionsRefreshTask, which turns the indicator off when
 * the sync ends.
 */
package de.prirenor.k4android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import de.prirenor.k4android.database.SyncType;

class TransactionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionsListFragment fragment;

	TransactionsRefreshListener(TransactionsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
        // The indicator is only switched on if it isn't showing already.
        if (!fragment.isRefreshing()) {
            fragment.setRefreshing(true);
        }

        // Do work to refresh the list here.
        new TransactionsRefreshTask(this, fragment.getActivity()).execute(SyncType.TRANSACTIONS);
	}
}
