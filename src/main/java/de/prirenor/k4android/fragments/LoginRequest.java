package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class LoginRequest extends com.android.volley.toolbox.x {
    final LoginDialogFragment fragment;

    LoginRequest(LoginDialogFragment fragment, int method, String url, JSONObject body, com.android.volley.v listener, com.android.volley.u errorListener) {
        super(method, url, body, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> h() {
        return RequestManager.getAuthHeaders(this.fragment.j());
    }
}
