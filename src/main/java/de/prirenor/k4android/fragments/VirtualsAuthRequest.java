package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

/**
 * Same as AuthenticatedJsonRequest, except that the context comes from a VirtualsFragment.
 */
class VirtualsAuthRequest extends com.android.volley.toolbox.x {
    final VirtualsFragment fragment;

	VirtualsAuthRequest(VirtualsFragment fragment, int method, String url,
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
