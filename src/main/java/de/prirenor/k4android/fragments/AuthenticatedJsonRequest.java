package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

/**
 * h() returns RequestManager.getAuthHeaders for the sync fragment's context. The fragment is kept
 * only to reach that context when h() runs.
 */
class AuthenticatedJsonRequest extends com.android.volley.toolbox.x {
    final SyncFragment fragment;

	AuthenticatedJsonRequest(SyncFragment fragment, int method, String url,
			JSONObject jsonRequest, com.android.volley.v listener,
			com.android.volley.u errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		this.fragment = fragment;
	}

	@Override
	public Map h() {
		return RequestManager.getAuthHeaders(fragment.j());
	}
}
