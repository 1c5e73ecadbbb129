package de.prirenor.k4android.fragments;

import android.app.Fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

/**
 * getHeaders() returns RequestManager.getAuthHeaders for the fragment's context (the sync
 * fragment's, or the product list's for a bulk buy). The fragment is kept only to reach that
 * context when getHeaders() runs.
 */
class AuthenticatedJsonRequest extends JsonObjectRequest {
    final Fragment fragment;

	AuthenticatedJsonRequest(Fragment fragment, int method, String url,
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
