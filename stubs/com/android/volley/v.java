/*
 * Stand-in for Volley's Response.Listener under its short name. The request stubs in
 * com.android.volley.toolbox hand the real Volley's responses on to it.
 */
package com.android.volley;

public interface v {
    void a(Object response);
}
