package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;

import org.json.JSONObject;

class BalanceUpdateResponseListener implements com.android.volley.v {
    final ManageBalanceFragment fragment;
    final ProgressDialog progressDialog;

    BalanceUpdateResponseListener(ManageBalanceFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(Object response) {
        this.onBalanceUpdated((JSONObject)response);
    }

    public void onBalanceUpdated(JSONObject response) {
        this.progressDialog.dismiss();
        this.fragment.loadBalance();
    }
}
