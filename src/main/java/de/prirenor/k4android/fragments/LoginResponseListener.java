/*
 * Handles the balance reply that tests a login. It closes the progress dialog and passes the reply
 * to AccountPrefs.storeBalance. When that returns true, it adds the login flag through the editor
 * LoginDialogFragment already used for the other settings, then adds a SyncFragment tagged "sync"
 * on the back stack. Otherwise it shows the wrong-password message.
 */
package de.prirenor.k4android.fragments;

import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.Response;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.AccountPrefs;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {
    final LoginDialogFragment fragment;
    final ProgressDialog progressDialog;
    final SharedPreferences.Editor editor;

    LoginResponseListener(LoginDialogFragment fragment, ProgressDialog progressDialog, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.editor = editor;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleLoginResponse(response);
    }

    public void handleLoginResponse(JSONObject response) {
        this.progressDialog.dismiss();
        // storeBalance's boolean result alone decides whether the login counts as successful.
        if (!AccountPrefs.storeBalance(response, this.fragment.getActivity())) {
            Toast.makeText(this.fragment.getActivity(), R.string.error_wrongpw, Toast.LENGTH_LONG).show();
        } else {
            this.editor.putBoolean("pref_loginsuccess", true);
            // A second apply on the same editor writes the success flag after the settings applied
            // earlier.
            this.editor.apply();
            SyncFragment syncFragment = new SyncFragment();
            FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
            // Added without a container view, so SyncFragment has no place in the layout and runs
            // only for its work.
            transaction.add(syncFragment, "sync");
            // The back-stack entry lets the back button remove the sync fragment again.
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }
}
