/*
 * Stand-in for Volley's VolleyError under its short name: the real Volley's error, carried as the
 * cause.
 */
package com.android.volley;

public class aa extends VolleyError {
    public aa(VolleyError cause) {
        super(cause);
    }
}
