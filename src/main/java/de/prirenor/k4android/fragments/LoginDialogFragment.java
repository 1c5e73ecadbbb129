/*
 * Collects a server URL, username and password in a dialog and checks them. It saves them as
 * preferences, then sends a GET for the account balance to test them. The request's listeners
 * receive the progress dialog and the same preferences editor, so a successful reply can add a
 * login flag to the saved settings. The fields are filled from the saved preferences whenever the
 * view is built, and cancelling the dialog closes the whole activity.
 */
package de.prirenor.k4android.fragments;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.RequestManager;

public class LoginDialogFragment extends DialogFragment implements TextView.OnEditorActionListener {
    private EditText urlInput;
    private EditText usernameInput;
    private EditText passwordInput;

    public LoginDialogFragment() {
    }

    /**
     * The checks run in this order: URL present, URL well-formed, username present, password
     * present. Only the first failure gets an error mark and focus, and no request is sent.
     */
    final void attemptLogin() {
        int length = this.urlInput.getText().toString().length();


        String url;

        // url stays null when one of the inputs fails validation
        validation:
        {
            CharSequence urlText;
            if (length == 0) {
                this.urlInput.setError(this.getText(R.string.error_no_input));
                this.urlInput.requestFocus();
            } else if (!Patterns.WEB_URL.matcher(this.urlInput.getText()).matches()) {
                this.urlInput.setError(this.getText(R.string.error_no_weburl));
                this.urlInput.requestFocus();
            } else if (this.usernameInput.getText().toString().length() == 0) {
                this.usernameInput.setError(this.getText(R.string.error_no_input));
                this.usernameInput.requestFocus();
            } else if (this.passwordInput.getText().toString().length() == 0) {
                this.passwordInput.setError(this.getText(R.string.error_no_input));
                this.passwordInput.requestFocus();
            } else {
                urlText = this.urlInput.getText();
                length = urlText.length();
                // This cannot go out of range, since the first branch already rejected an empty
                // URL.
                char lastChar = urlText.charAt(length - 1);
                url = urlText.toString();
                if (lastChar != '/') {
                    url = urlText + "/";
                }

                // Any value starting with "http", including "https", keeps its own scheme and only
                // gets the trailing slash.
                if (!url.startsWith("http")) {
                    url = "https://" + url;
                }

                break validation;
            }

            url = null;
        }

        if(url != null) {
            // The settings are written before the request is built. The editor is also handed to
            // LoginResponseListener, which later adds the login-success flag through it.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit();
            editor.putString("pref_url", url);
            editor.putString("pref_username", this.usernameInput.getText().toString());
            editor.putString("pref_password", this.passwordInput.getText().toString());
            // The sort order is set to true on every login attempt, overwriting any earlier
            // choice.
            editor.putBoolean("pref_sortorder", true);
            editor.apply();
            // Run before the URL is built and before getInstance below, so this login does not
            // reuse the instance held from earlier settings.
            RequestManager.clearInstance();
            String balanceUrl = RequestManager.buildApiUrl("account/balance/", this.getActivity());
            // This indeterminate dialog goes to both listeners, and each one dismisses it when the
            // request ends.
            ProgressDialog dialog = ProgressDialog.show(this.getActivity(), "", this.getString(R.string.please_wait), true);
            LoginRequest request = new LoginRequest(this, Request.Method.GET, balanceUrl, null, new LoginResponseListener(this, dialog, editor), new LoginErrorListener(this, dialog));
            RequestManager.getInstance(this.getActivity()).addToRequestQueue(request);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each field is prefilled from its preference, or left empty when none is stored.
        View view = inflater.inflate(R.layout.layout_login, container, false);
        this.usernameInput = (EditText)view.findViewById(R.id.username);
        String value = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("pref_username", "");
        this.usernameInput.setText(value);
        this.urlInput = (EditText)view.findViewById(R.id.apiurl);
        value = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("pref_url", "");
        this.urlInput.setText(value);
        this.passwordInput = (EditText)view.findViewById(R.id.password);
        // Lets the keyboard's Done action on the password field start a login through
        // onEditorAction.
        this.passwordInput.setOnEditorActionListener(this);
        value = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("pref_password", "");
        this.passwordInput.setText(value);
        ((Button)view.findViewById(R.id.login)).setOnClickListener(new LoginClickListener(this));
        this.getDialog().setTitle(this.getString(R.string.please_supply_credentials));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Holo dialog theme applies because setStyle is called in onCreate, before the dialog
        // is created.
        this.setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog);
    }

    /**
     * Cancelling, for example with back or a tap outside, finishes the host activity as well as
     * the dialog.
     */
    public void onCancel(DialogInterface dialog) {
        this.getActivity().finish();
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = true;
        // Only the Done action is consumed; any other action returns false so the default editor
        // handling runs.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            this.attemptLogin();
        } else {
            handled = false;
        }

        return handled;
    }
}
