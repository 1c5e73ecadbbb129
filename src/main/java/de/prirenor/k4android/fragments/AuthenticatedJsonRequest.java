package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

/**
 * h() returns RequestManager.getAuthHeaders for the fragment's context (the sync fragment's, or the
 * product list's for a bulk buy). The fragment is kept only to reach that context when h() runs.
 */
class AuthenticatedJsonRequest extends com.android.volley.toolbox.x {
    final android.support.a.a.l fragment;

	AuthenticatedJsonRequest(android.support.a.a.l fragment, int method, String url,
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
