/*
 * A virtuals sync started by pull-to-refresh. After the base class's post-execute work it hides
 * the list's refresh indicator, reached through the listener that started it.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;

import de.prirenor.k4android.database.SyncTask;

class VirtualsRefreshTask extends SyncTask {
    final VirtualsRefreshListener refreshListener;

	VirtualsRefreshTask(VirtualsRefreshListener refreshListener, Context context) {
		super(context);
        this.refreshListener = refreshListener;
	}
	
	protected void onSyncFinished(Void result) {
		// Running the base work first keeps the indicator visible until all of it has finished.
		super.onPostExecute(result);
        // Call setRefreshing when the list has been refreshed.
        refreshListener.fragment.setRefreshing(false);    
	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}
}
