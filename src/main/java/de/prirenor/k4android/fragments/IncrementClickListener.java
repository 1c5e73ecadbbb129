/*
 * Raises the sum field by one, with no upper limit. It parses the text with the default locale's
 * number format and writes it back with two decimals. Text that can't be parsed is left as it is.
 */
package de.prirenor.k4android.fragments;

import android.view.View;

import java.text.NumberFormat;
import java.text.ParseException;

class IncrementClickListener implements View.OnClickListener {
    final ManageBalanceFragment fragment;

    IncrementClickListener(ManageBalanceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        try {
            float value = NumberFormat.getInstance().parse(this.fragment.sumField.getText().toString()).floatValue();
            // Parsing and formatting both use the default locale, so under a German locale "2,50"
            // reads as 2.5 and is written back as "3,50".
            this.fragment.sumField.setText(String.format("%.2f", value + 1.0F));
        } catch (ParseException e) {
        }

    }
}
