/*
 * Stand-in for Volley's JsonObjectRequest under its short name. It hands on to the real
 * com.android.volley.toolbox.JsonObjectRequest; h() supplies the request headers.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.aa;
import com.android.volley.u;
import com.android.volley.v;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class x extends JsonObjectRequest {
    public x(int method, String url, JSONObject body, final v listener, final u errorListener) {
        super(method, url, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new aa(error));
            }
        });
    }

    public Map<String, String> h() {
        return Collections.emptyMap();
    }

    @Override
    public Map<String, String> getHeaders() {
        return h();
    }
}
