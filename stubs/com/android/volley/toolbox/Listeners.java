/*
 * Part of the Volley stand-ins: hands the real Volley's answers and errors on to the short-named
 * listeners v and u, for the request stubs w and x.
 */
package com.android.volley.toolbox;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.aa;
import com.android.volley.u;
import com.android.volley.v;

final class Listeners {
    private Listeners() {
    }

    static <T> Response.Listener<T> of(final v listener) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                listener.a(response);
            }
        };
    }

    static Response.ErrorListener of(final u errorListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new aa(error));
            }
        };
    }
}
