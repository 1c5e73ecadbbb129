/*
 * Reacts to a failed buy request from the buy screen. It closes the progress dialog and logs the
 * Volley error under the "Volley" tag. The user sees only the generic buy_fail text, not the error
 * itself.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.prirenor.k4android.R;

class BuyErrorListener implements Response.ErrorListener {
	final BuyScreenFragment fragment;
	final ProgressDialog dialog;

	BuyErrorListener(BuyScreenFragment fragment,
			ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.dialog = progressDialog;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dialog.dismiss();
		Log.e("Volley", "Error: " + error.toString());
		Toast.makeText(fragment.getActivity(),
				fragment.getString(R.string.buy_fail),
				Toast.LENGTH_LONG).show();
	}
}
