/*
 * Handles a successful balance request for the virtuals fragment. It closes that fragment's
 * progress dialog, shows the returned balance in a toast and then starts a database sync of the
 * virtuals.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.SyncTask;
import de.prirenor.k4android.database.SyncType;

import org.json.JSONObject;

class BalanceResponseListener implements Response.Listener<JSONObject> {
    final VirtualsFragment fragment;
    final ProgressDialog dialog;

	BalanceResponseListener(VirtualsFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

	@Override
	public void onResponse(JSONObject response) {
		onBalanceLoaded(response);
	}

	public void onBalanceLoaded(JSONObject json) {
		// The dialog is dismissed first, so it is already gone when the toast appears and the sync
		// begins.
		dialog.dismiss();
		String balance = json.optString("balance");
		if (balance != null) {
			Toast
			.makeText(
					fragment.getActivity(),
					fragment.getString(R.string.balance) + ": "
							+ balance, Toast.LENGTH_LONG)
							.show();
		}
		// The virtuals sync starts after the toast, whatever the balance text was, and uses the
		// fragment's activity as its context.
		SyncTask task = new SyncTask(fragment.getActivity());
		task.execute(SyncType.VIRTUALS);
	}	
}
