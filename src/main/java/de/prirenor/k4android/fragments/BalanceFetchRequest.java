package de.prirenor.k4android.fragments;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class BalanceFetchRequest extends com.android.volley.toolbox.x {
    final ManageBalanceFragment fragment;

    BalanceFetchRequest(ManageBalanceFragment fragment, int method, String url, JSONObject body, com.android.volley.v listener, com.android.volley.u errorListener) {
        super(method, url, body, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> h() {
        return RequestManager.getAuthHeaders(this.fragment.j());
    }
}
