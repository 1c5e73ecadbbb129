/*
 * Form for sending a virtual transfer made of an amount, a recipient and a comment. The send menu
 * item calls sendVirtual, which checks that the amount is a positive number and the recipient is
 * not empty, then posts all three values with VirtualsAuthRequest and a progress dialog shared by
 * its listeners. The plus and minus buttons and the amount field's editor action go to separate
 * listener classes that are given this fragment; fillFields fills in recipient and comment.
 */
package de.prirenor.k4android.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;

import java.text.NumberFormat;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.RequestManager;

public class VirtualsFragment extends Fragment {

	EditText amountField;
	EditText receiverField;
	EditText commentField;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_virtuals, container, false);
		amountField = (EditText) v.findViewById(R.id.sum);
		// Formatted in the default locale, the same one NumberFormat.getInstance uses in
		// sendVirtual, so the default text always parses.
		amountField.setText(String.format("%.2f", 1.0f));
		receiverField = (EditText) v.findViewById(R.id.receiver);
		commentField = (EditText) v.findViewById(R.id.comment);

		Button inc = (Button) v.findViewById(R.id.inc);
		Button dec = (Button) v.findViewById(R.id.dec);
		amountField.setOnEditorActionListener(new VirtualsEditorActionListener(
				this));
		inc.setOnClickListener(new AmountIncrementListener(this));
		dec.setOnClickListener(new AmountDecrementListener(this));

		this.setHasOptionsMenu(true);
		return v;
	}

	/**
	 * compose and send the virtual request to the server
	 */
	public void sendVirtual() {
		NumberFormat numberFormat = NumberFormat.getInstance();
		float sum = 0;
		boolean valid = true;
		try {
			// Values such as "0" or "-1" are rejected. The recipient is checked only after the
			// amount passes, so at most one toast is shown.
			Number n = numberFormat.parse(amountField.getText().toString());
			sum = n.floatValue();
			if (!(sum > 0))
				valid = false;
		} catch (ParseException e1) {
			valid = false;
			e1.printStackTrace();
		}

		if (valid == false) {
			Toast.makeText(getActivity(), R.string.invalid_sum, Toast.LENGTH_SHORT)
					.show();
		} else if (receiverField.getText().length() <= 0) {
			Toast.makeText(getActivity(), R.string.invalid_recipient,
					Toast.LENGTH_SHORT).show();
		} else {
			ProgressDialog loadingDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.please_wait), true);
			String url = RequestManager.buildApiUrl(
					"account/transactions/virtual/?num=10", getActivity());
			JSONObject params = null;
			try {
				params = new JSONObject();
				// The amount goes as a string, so 2.5 is sent as "2.5"; recipient and comment are
				// sent as typed, an empty comment included.
				params.put("amount", Float.toString(sum));
				params.put("recipient", receiverField.getText().toString());
				params.put("comment", commentField.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			VirtualsAuthRequest req = new VirtualsAuthRequest(this,
					Request.Method.POST, url, params,
					new BalanceResponseListener(this, loadingDialog),
					new BalanceErrorListener(this, loadingDialog));
			RequestManager.getInstance(getActivity()).addToRequestQueue(req);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.virtuals_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_send:
			this.sendVirtual();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Must be called after onCreateView, since both fields are only assigned there.
	 */
	public void fillFields(CharSequence recipient, CharSequence comment) {
		receiverField.setText(recipient);
		commentField.setText(comment);
	}

}
