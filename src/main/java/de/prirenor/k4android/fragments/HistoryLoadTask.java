/*
 * Runs a SyncTask and, once it has finished, turns off the refresh indicator of the history
 * fragment reached through the HistoryRefreshListener that started it.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;

import de.prirenor.k4android.database.SyncTask;

class HistoryLoadTask extends SyncTask {
    final HistoryRefreshListener owner;

    HistoryLoadTask(HistoryRefreshListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The parent's post-execute work runs first, so the indicator only goes off after that has
        // finished.
        this.owner.fragment.setRefreshing(false);
    }
}
