package de.prirenor.k4android.fragments;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.prirenor.k4android.R;

/**
 * On any error this closes the "please wait" dialog and shows the buy_fail toast. The error is
 * neither logged nor shown. The context is reached through ProductsActionModeCallback.fragment.
 */
class BuyFailErrorListener implements Response.ErrorListener {
	BuyFailErrorListener(
			ProductsActionModeCallback owner) {
		this.owner = owner;
	}

	final ProductsActionModeCallback owner;

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.dialog.dismiss();
		Toast.makeText(owner.fragment.getActivity(), owner.fragment.getString(R.string.buy_fail), Toast.LENGTH_LONG).show();
	}
}
