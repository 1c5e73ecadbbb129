/*
 * Handles a failed virtuals download by logging the Volley error under the "k4android" tag and
 * leaving the local virtuals table unchanged.
 */
package de.prirenor.k4android.database;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VirtualsErrorListener implements Response.ErrorListener {

    final SyncTask task;

    VirtualsErrorListener(SyncTask task){
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("k4android", "volley: " + error.toString());
    }
}
