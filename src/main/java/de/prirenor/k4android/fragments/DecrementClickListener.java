/*
 * Lowers the amount in the fragment's sum field by one. It parses the text with the default
 * locale's number format and writes the result back with two decimals. Text that can't be parsed
 * is left unchanged.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

import java.text.NumberFormat;
import java.text.ParseException;

class DecrementClickListener implements View.OnClickListener {
    final ManageBalanceFragment fragment;

    DecrementClickListener(ManageBalanceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        try {
            float value = NumberFormat.getInstance().parse(this.fragment.sumField.getText().toString()).floatValue();
            // Only values above 1 are lowered, so the result stays above zero: 1.50 becomes 0.50,
            // while 1.00 or 0.50 stays as it is.
            if (value > 1.0F) {
                this.fragment.sumField.setText(String.format("%.2f", value - 1.0F));
            }
        } catch (ParseException e) {
        }

    }
}
