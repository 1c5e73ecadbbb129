/*
 * Stand-in for Volley's JsonArrayRequest under its short name (a GET). It hands on to the real
 * com.android.volley.toolbox.JsonArrayRequest; h() supplies the request headers.
 */
package com.android.volley.toolbox;

import com.android.volley.u;
import com.android.volley.v;

import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;

public class w extends JsonArrayRequest {
    public w(String url, v listener, u errorListener) {
        super(url, Listeners.<JSONArray>of(listener), Listeners.of(errorListener));
    }

    public Map<String, String> h() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }
}
