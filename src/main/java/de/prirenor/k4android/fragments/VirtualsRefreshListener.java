/*
 * Starts a virtuals sync when the virtuals list is pulled down. It turns the refresh indicator on
 * and passes itself to VirtualsRefreshTask, which turns the indicator off when the sync ends.
 */
package de.prirenor.k4android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import de.prirenor.k4android.database.SyncType;

class VirtualsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final VirtualsListFragment fragment;

	VirtualsRefreshListener(VirtualsListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onRefresh() {
        if (!fragment.isRefreshing()) {
            fragment.setRefreshing(true);
        }

        // Do work to refresh the list here.
        new VirtualsRefreshTask(this, fragment.getActivity()).execute(SyncType.VIRTUALS);
	}
}
