/*
 * Stand-in for Volley's Response.ErrorListener under its short name. The request stubs in
 * com.android.volley.toolbox hand the real Volley's errors on to it.
 */
package com.android.volley;

public interface u {
    void a(aa error);
}
