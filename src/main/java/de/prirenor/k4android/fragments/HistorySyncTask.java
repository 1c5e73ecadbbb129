/*
 * Runs the history step of the sync dialog's chain. It shows the history spinner before the sync
 * starts. When the sync is done, it swaps the spinner for a check mark and starts the products
 * step.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;
import android.view.View;

import de.prirenor.k4android.database.SyncTask;

class HistorySyncTask extends SyncTask {
    final SyncFragment fragment;

	HistorySyncTask(SyncFragment fragment, Context context) {
		super(context);
        this.fragment = fragment;
	}
	
    protected void onSyncFinished(Void result) {
        // The base class's post-execute work runs before the dialog is updated.
        super.onPostExecute(result);
        fragment.historyProgress.setVisibility(View.INVISIBLE);
        fragment.historyCheck.setVisibility(View.VISIBLE);
        // Products are started only from here, so they never run before history has finished.
        fragment.syncProducts();
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	@Override
	public void onPreExecute() {
	    fragment.historyProgress.setVisibility(View.VISIBLE);
	}
}
