/*
 * Handles the server's answer to a buy. It closes the progress dialog and shows a success or
 * failure toast based on the "success" flag. When the fragment's activity is a BuyScreenActivity,
 * that activity is then finished.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;

import de.prirenor.k4android.BuyScreenActivity;
import de.prirenor.k4android.R;

import org.json.JSONException;
import org.json.JSONObject;

class BuyResponseListener implements Response.Listener<JSONObject> {
	final BuyScreenFragment fragment;
	final ProgressDialog dialog;

	BuyResponseListener(BuyScreenFragment fragment,
			ProgressDialog progressDialog) {
		this.fragment = fragment;
		this.dialog = progressDialog;
	}

	@Override
	public void onResponse(JSONObject response) {
		onBuyResponse(response);
	}

	public void onBuyResponse(JSONObject json) {
		dialog.dismiss();
		try {
			// A null body or a false flag leads to the buy_fail toast. So does a missing or
			// non-boolean "success" field, through the catch below.
			if (json != null && json.getBoolean("success")) {

				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.buy_sucess),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.buy_fail),
						Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.buy_fail), Toast.LENGTH_LONG).show();
		}
		// The toast is shown before finishing. Host activities other than BuyScreenActivity are
		// left open.
		if (fragment.getActivity() instanceof BuyScreenActivity) {
			fragment.getActivity().finish();
		}
	}
}
