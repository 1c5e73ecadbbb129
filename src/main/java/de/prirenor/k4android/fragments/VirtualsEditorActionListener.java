/*
 * Sends a virtual from the keyboard. Only the IME Send action calls sendVirtual and reports the
 * event as handled; other actions return false so their default handling runs.
 */
package de.prirenor.k4android.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class VirtualsEditorActionListener implements TextView.OnEditorActionListener {
    final VirtualsFragment fragment;

	VirtualsEditorActionListener(VirtualsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if(actionId == EditorInfo.IME_ACTION_SEND) {
            fragment.sendVirtual();
            handled = true;
        }
		return handled;
	}
    
}
