/*
 * Raises the number in the virtuals fragment's amount field by one on each click. If the
 * default-locale number format can't parse the text, the field is left unchanged.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

import java.text.NumberFormat;
import java.text.ParseException;

class AmountIncrementListener implements View.OnClickListener {
    final VirtualsFragment fragment;

	AmountIncrementListener(VirtualsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
		try {
			// The result is written with two decimals in the default locale. For example, 2
			// becomes 3.00, or 3,00 with a decimal comma.
			float newVal = NumberFormat.getInstance().parse(fragment.amountField.getText().toString()).floatValue() + 1;
			fragment.amountField.setText(String.format("%.2f", newVal));
		} catch (ParseException e) { /* Dann halt nicht */ }				
	}
}
