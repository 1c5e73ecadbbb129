/*
 * Handles the balance response inside the sync dialog. If AccountPrefs stores the balance, the
 * balance row gets its check mark and the virtuals step starts. Otherwise a wrong-password toast
 * is shown and the chain stops.
 */
package de.prirenor.k4android.fragments;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.AccountPrefs;

import org.json.JSONObject;

class PasswordCheckListener implements Response.Listener<JSONObject> {
    final SyncFragment fragment;

	PasswordCheckListener(SyncFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onResponse(JSONObject response) {
		onPasswordVerified(response);
	}
	
	public void onPasswordVerified(JSONObject jobj) {
		// A false result from storeBalance is read as a rejected password. The balance spinner
		// then stays visible and no further step runs.
		if(!AccountPrefs.storeBalance(jobj, fragment.getActivity())) {
			Toast.makeText(fragment.getActivity(), R.string.error_wrongpw, Toast.LENGTH_LONG).show();
		} else {
			fragment.balanceProgress.setVisibility(View.INVISIBLE);
			fragment.balanceCheck.setVisibility(View.VISIBLE);
			fragment.syncVirtuals();
		}
	}
}
