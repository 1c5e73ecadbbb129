/*
 * Stand-in for Volley's ImageLoader.ImageListener under its short name; n hands the real
 * ImageLoader's answers on to it.
 */
package com.android.volley.toolbox;

public interface u extends com.android.volley.u {
    void a(t response, boolean isImmediate);
}
