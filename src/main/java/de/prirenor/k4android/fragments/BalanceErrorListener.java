package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BalanceErrorListener implements Response.ErrorListener {
    final VirtualsFragment fragment;
    final ProgressDialog dialog;

	BalanceErrorListener(VirtualsFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.dialog = progressDialog;
    }

	@Override
	public void onErrorResponse(VolleyError error) {
    	// The dialog is dismissed before anything else, so it never stays open after an error. The
    	// toast shows the error's name and message.
    	dialog.dismiss();
		Log.e("Volley", "Error: " + error.toString());
		Toast.makeText(fragment.getActivity(), error.toString(), Toast.LENGTH_LONG).show();
	}
}
