/*
 * Forwards a click on the login button to the dialog's attemptLogin, which checks the inputs and
 * starts the login request.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginDialogFragment fragment;

    LoginClickListener(LoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.attemptLogin();
    }
}
