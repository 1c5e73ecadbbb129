/*
 * Sends the login test request with authentication headers that RequestManager builds from the
 * login dialog's activity.
 */
package de.prirenor.k4android.fragments;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import de.prirenor.k4android.network.RequestManager;

class LoginRequest extends JsonObjectRequest {
    final LoginDialogFragment fragment;

    LoginRequest(LoginDialogFragment fragment, int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The headers are built when Volley sends the request, after attemptLogin has already
        // applied the new settings.
        return RequestManager.getAuthHeaders(this.fragment.getActivity());
    }
}
