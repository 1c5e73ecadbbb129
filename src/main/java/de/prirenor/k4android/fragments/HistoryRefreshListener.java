package de.prirenor.k4android.fragments;

import de.prirenor.k4android.database.SyncType;

class HistoryRefreshListener implements android.support.a.f.aa {
    final HistoryListFragment fragment;

    HistoryRefreshListener(HistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if (!this.fragment.isRefreshing()) {
            this.fragment.setRefreshing(true);
        }

        new HistoryLoadTask(this, this.fragment.j()).execute(new SyncType[]{SyncType.HISTORY});
    }
}
