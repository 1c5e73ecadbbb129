package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

class BalanceUpdateErrorListener implements com.android.volley.u {
    final ManageBalanceFragment fragment;
    final ProgressDialog progressDialog;

    BalanceUpdateErrorListener(ManageBalanceFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(com.android.volley.aa error) {
        this.progressDialog.dismiss();
        Log.e("Volley", "Error: " + error.toString());
        Toast.makeText(this.fragment.j(), error.toString(), 1).show();
    }
}
