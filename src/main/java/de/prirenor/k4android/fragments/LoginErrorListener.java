/*
 * Ends a failed login request: it closes the progress dialog, logs the Volley error and shows the
 * wrong-password message.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.prirenor.k4android.R;

class LoginErrorListener implements Response.ErrorListener {
    final LoginDialogFragment fragment;
    final ProgressDialog progressDialog;

    LoginErrorListener(LoginDialogFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
        Log.e("Volley", "Error: " + error.toString());
        // Every error, whether network or server, shows error_wrongpw; the actual cause is only in
        // the log.
        Toast.makeText(this.fragment.getActivity(), R.string.error_wrongpw, Toast.LENGTH_LONG).show();
    }
}
