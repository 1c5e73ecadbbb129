/*
 * Lowers the number in the virtuals fragment's amount field by one on each click. It reads the
 * field with the default locale's number format and writes it back with two decimals.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

import java.text.NumberFormat;
import java.text.ParseException;

class AmountDecrementListener implements View.OnClickListener {
    final VirtualsFragment fragment;

	AmountDecrementListener(VirtualsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
		try {
			float oldVal = NumberFormat.getInstance().parse(fragment.amountField.getText().toString()).floatValue();
			// Only values above 1 are lowered. For example, 3 becomes 2.00 and 1.5 becomes 0.50,
			// while 1 or 0.8 stay as typed.
			if(oldVal > 1) {
				float newVal = oldVal - 1;
				fragment.amountField.setText(String.format("%.2f", newVal));
			}
		} catch (ParseException e) { /* Dann halt nicht */ }				
	}
}
