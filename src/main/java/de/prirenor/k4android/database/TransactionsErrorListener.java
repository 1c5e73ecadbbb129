package de.prirenor.k4android.database;

import android.util.Log;

import com.android.volley.aa;
import com.android.volley.u;

/**
 * Only logs the failure. The transactions table keeps its previous rows, since only the listener
 * deletes them.
 */
class TransactionsErrorListener implements u {

    final SyncTask task;

    TransactionsErrorListener(SyncTask task){
        this.task = task;
    }

    @Override
    public void a(aa error) {
        Log.e("k4android", "volley: " + error.toString());
    }
}
