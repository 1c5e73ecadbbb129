/*
 * Stand-in for Volley's JsonObjectRequest under its short name. It hands on to the real
 * com.android.volley.toolbox.JsonObjectRequest; h() supplies the request headers.
 */
package com.android.volley.toolbox;

import com.android.volley.u;
import com.android.volley.v;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class x extends JsonObjectRequest {
    public x(int method, String url, JSONObject body, v listener, u errorListener) {
        super(method, url, body, Listeners.<JSONObject>of(listener), Listeners.of(errorListener));
    }

    public Map<String, String> h() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }
}
