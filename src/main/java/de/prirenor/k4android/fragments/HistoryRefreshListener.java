/*
 * Handles a swipe-to-refresh on the history list. It shows the refresh indicator and starts a
 * HistoryLoadTask with the HISTORY sync type; that task hides the indicator when it is done.
 */
package de.prirenor.k4android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import de.prirenor.k4android.database.SyncType;

class HistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HistoryListFragment fragment;

    HistoryRefreshListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!this.fragment.isRefreshing()) {
            this.fragment.setRefreshing(true);
        }

        // A new task is started on every refresh callback, even if one is already running.
        new HistoryLoadTask(this, this.fragment.getActivity()).execute(SyncType.HISTORY);
    }
}
