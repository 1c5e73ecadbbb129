/*
 * Runs the transactions step of the sync dialog's chain. Its spinner shows before the sync.
 * Afterwards the check mark appears and the history step starts.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;
import android.view.View;

import de.prirenor.k4android.database.SyncTask;

class TransactionsSyncTask extends SyncTask {
	final SyncFragment fragment;
	
	TransactionsSyncTask(SyncFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;		
	}

	protected void onSyncFinished(Void result) {
		super.onPostExecute(result);
        fragment.transactionsProgress.setVisibility(View.INVISIBLE);
        fragment.transactionsCheck.setVisibility(View.VISIBLE);
        // History starts only from here, so the dialog's steps run strictly one after another.
        fragment.syncHistory();		
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	@Override
	public void onPreExecute() {
        fragment.transactionsProgress.setVisibility(View.VISIBLE);
	}
}
