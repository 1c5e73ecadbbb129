/*
 * On a successful balance update, closes the progress dialog and has the fragment load the balance
 * again; the reply body itself is never read.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONObject;

class BalanceUpdateResponseListener implements Response.Listener<JSONObject> {
    final ManageBalanceFragment fragment;
    final ProgressDialog progressDialog;

    BalanceUpdateResponseListener(ManageBalanceFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.onBalanceUpdated(response);
    }

    public void onBalanceUpdated(JSONObject response) {
        this.progressDialog.dismiss();
        // The new amount shown comes from this fresh load, not from the update reply's content.
        this.fragment.loadBalance();
    }
}
