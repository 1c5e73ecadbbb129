/*
 * Runs the virtuals step of the sync dialog's chain after an accepted balance check. It shows the
 * spinner before the sync, then the check mark, then starts the transactions step.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;
import android.view.View;

import de.prirenor.k4android.database.SyncTask;

class VirtualsSyncTask extends SyncTask {
    final SyncFragment fragment;

	VirtualsSyncTask(SyncFragment fragment, Context context) {
		super(context);
        this.fragment = fragment;
	}
	
    protected void onSyncFinished(Void result) {
        super.onPostExecute(result);
        fragment.virtualsProgress.setVisibility(View.INVISIBLE);
        fragment.virtualsCheck.setVisibility(View.VISIBLE);
        // Transactions start only from here, after virtuals have finished.
        fragment.syncTransactions();
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	@Override
	public void onPreExecute() {
	    fragment.virtualsProgress.setVisibility(View.VISIBLE);
	}
}
