/*
 * Forwards a click on its view to the buy screen fragment's sendBuyRequest and holds nothing but
 * that fragment.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

class BuyScreenClickListener implements View.OnClickListener {

	final BuyScreenFragment fragment;
	
	BuyScreenClickListener(BuyScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sendBuyRequest();
	}
}
