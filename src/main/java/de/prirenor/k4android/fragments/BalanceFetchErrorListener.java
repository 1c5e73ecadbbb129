package de.prirenor.k4android.fragments;

import android.util.Log;

class BalanceFetchErrorListener implements com.android.volley.u {
    final ManageBalanceFragment fragment;

    BalanceFetchErrorListener(ManageBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.android.volley.aa error) {
        Log.e("Volley", "Error: " + error.toString());
    }
}
