/*
 * A Volley JSON request for the virtuals screen that adds authentication headers from
 * RequestManager. The headers are looked up with the fragment's current activity each time Volley
 * asks for them.
 */
package de.prirenor.k4android.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class VirtualsAuthRequest extends JsonObjectRequest {
    final VirtualsFragment fragment;

	VirtualsAuthRequest(VirtualsFragment fragment, int method, String url,
			JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map<String, String> getHeaders() {
		return RequestManager.getAuthHeaders(fragment.getActivity());
	}
	
	
}
