/*
 * A JSON request for a buy that adds the authentication headers plus two more. The extra headers
 * are read from the buy screen's widgets at the moment Volley asks for headers, not when the
 * request is built.
 */
package de.prirenor.k4android.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class BuyRequest extends JsonObjectRequest {

	final BuyScreenFragment fragment;

	BuyRequest(BuyScreenFragment fragment, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map<String, String> getHeaders() {
		// The map returned by getAuthHeaders is written into below, so it has to accept put.
		Map<String, String> headers = RequestManager.getAuthHeaders(fragment.getActivity());
		// Progress counts from 0, so progress 0 sends an amount of "1" and progress 4 sends "5".
		headers.put("amount",
				String.valueOf(fragment.amountBar.getProgress() + 1));
        // The deposit header is the spinner's zero-based position as text, e.g. "0" for the first
        // entry.
        headers.put("deposit", "" + (fragment.depositChooser.getSelectedItemPosition()));
		return headers;
	}
}
