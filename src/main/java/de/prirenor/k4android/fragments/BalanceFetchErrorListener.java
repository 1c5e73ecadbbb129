/*
 * Logs a failed balance fetch under the "Volley" tag and does nothing else, so the fragment's
 * stored balance and options menu keep their previous state; the fragment reference is held but
 * never read.
 */
package de.prirenor.k4android.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceFetchErrorListener implements Response.ErrorListener {
    final ManageBalanceFragment fragment;

    BalanceFetchErrorListener(ManageBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Volley", "Error: " + error.toString());
    }
}
