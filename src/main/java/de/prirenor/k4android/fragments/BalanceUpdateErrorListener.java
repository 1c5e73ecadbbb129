/*
 * Ends a failed balance update: it closes the progress dialog opened for that update, logs the
 * Volley error and shows the error text to the user as a long toast.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceUpdateErrorListener implements Response.ErrorListener {
    final ManageBalanceFragment fragment;
    final ProgressDialog progressDialog;

    BalanceUpdateErrorListener(ManageBalanceFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before anything else so the spinner is gone even if the toast step fails.
        this.progressDialog.dismiss();
        Log.e("Volley", "Error: " + error.toString());
        Toast.makeText(this.fragment.getActivity(), error.toString(), Toast.LENGTH_LONG).show();
    }
}
