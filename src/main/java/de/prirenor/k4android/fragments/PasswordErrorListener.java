/*
 * Treats any failure of the sync dialog's balance request as a wrong password. It logs the Volley
 * error and shows the error_wrongpw toast, and no further sync step starts.
 */
package de.prirenor.k4android.fragments;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.prirenor.k4android.R;

class PasswordErrorListener implements Response.ErrorListener {
    final SyncFragment fragment;

	PasswordErrorListener(SyncFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e("Volley", "Error: " + error.toString());
		Toast.makeText(fragment.getActivity(), R.string.error_wrongpw, Toast.LENGTH_LONG).show();
	}
}
