/*
 * Stand-in for Volley's ImageLoader under its short name. It is the real
 * com.android.volley.toolbox.ImageLoader; a(String, u) hands on to its get.
 */
package com.android.volley.toolbox;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.aa;

public class n extends ImageLoader {
    public n(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    public void a(String url, final u listener) {
        get(url, new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                listener.a(new t(response), isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.a(new aa(error));
            }
        });
    }
}
