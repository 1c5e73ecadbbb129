package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

class BalanceErrorListener implements com.android.volley.u {
    final VirtualsFragment fragment;
    final ProgressDialog dialog;

	BalanceErrorListener(VirtualsFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

	@Override
	public void a(com.android.volley.aa error) {
    	// The dialog is dismissed before anything else, so it never stays open after an error. The
    	// toast shows the error's own message.
    	dialog.dismiss();
		Log.e("Volley", "Error: " + error.toString());
		Toast.makeText(fragment.j(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
	}
}
