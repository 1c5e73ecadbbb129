package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class BuyRequest extends com.android.volley.toolbox.x {

	final BuyScreenFragment fragment;

	BuyRequest(BuyScreenFragment fragment, int method, String url,
			JSONObject jsonRequest, com.android.volley.v listener,
			com.android.volley.u errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map h() {
		Map headers = RequestManager.getAuthHeaders(fragment.j());
		// Adds to the map from getAuthHeaders, so that map must be mutable. Progress is
		// zero-based: 0 sends amount 1 and 4 sends 5.
		headers.put("amount",
				String.valueOf(fragment.amountBar.getProgress() + 1));
        // Sends the selected position as a string. With no selection this is -1
        // (AdapterView.INVALID_POSITION).
        headers.put("deposit", "" + (fragment.depositChooser.getSelectedItemPosition()));
		return headers;
	}
}
