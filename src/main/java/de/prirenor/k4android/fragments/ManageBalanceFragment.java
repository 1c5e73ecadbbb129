/*
 * Lets the user send a signed amount to the account and shows the current balance in the action
 * bar. onCreateView sets up the fields and calls loadBalance, which rebuilds the menu and sends a
 * GET for the balance through BalanceFetchRequest and its listeners. balance stays NaN from
 * onCreate until a value arrives, and onCreateOptionsMenu fills the balance title only once it is
 * a number. The send menu item calls sendTransaction, which validates the entered sum, negates it
 * when the switch is on, and posts it.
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
import android.widget.Switch;
import android.widget.Toast;

import com.android.volley.Request;

import java.text.NumberFormat;
import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.RequestManager;

public class ManageBalanceFragment extends Fragment {

	EditText sumField;
	/**
	 * NaN means no balance loaded yet; onCreateOptionsMenu tests for it with Double.isNaN.
	 */
	Double balance;
	private Switch typeSwitch;
	private Menu menu;

	/**
	 * Invalidating first redraws the menu before the request goes out.
	 */
	final void loadBalance() {
		getActivity().invalidateOptionsMenu();
		String url = RequestManager.buildApiUrl("account/balance/", getActivity());
		BalanceFetchRequest req = new BalanceFetchRequest(this, Request.Method.GET, url,
				null, new BalanceFetchResponseListener(this),
				new BalanceFetchErrorListener(this));
		RequestManager.getInstance(getActivity()).addToRequestQueue(req);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_manage_balance, container,
				false);
		sumField = (EditText) v.findViewById(R.id.sum);
		// String.format uses the default locale, matching the NumberFormat that parses this field
		// later, so "1,00" in a German locale reads back as 1.0.
		sumField.setText(String.format("%.2f", 1.0f));
		typeSwitch = (Switch) v.findViewById(R.id.switch1);

		Button inc = (Button) v.findViewById(R.id.inc);
		Button dec = (Button) v.findViewById(R.id.dec);
		inc.setOnClickListener(new IncrementClickListener(this));
		dec.setOnClickListener(new DecrementClickListener(this));

		this.setHasOptionsMenu(true);
		loadBalance();
		return v;
	}

	/**
	 * compose and send the recharge request to the server
	 */
	public void sendTransaction() {
		// parse reads from the start of the text and may stop early, so "2abc" yields 2. A
		// ParseException or any value not above 0, including NaN, makes the sum invalid.
		NumberFormat numberFormat = NumberFormat.getInstance();
		float sum = 0;
		boolean valid = true;
		try {
			Number n = numberFormat.parse(sumField.getText().toString());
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
		} else {
			// A checked switch negates the sum, so 5 is sent as -5.
			if (typeSwitch.isChecked()) {
				sum *= -1;
			}
			ProgressDialog loadingDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.please_wait), true);
			String url = RequestManager.buildApiUrl(
					"account/transactions/transact/?num=10", getActivity());
			JSONObject params = null;
			try {
				params = new JSONObject();
				// The amount is sent as a string, for example "-5.0", and type is always 1.
				params.put("amount", Float.toString(sum));
				params.put("type", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			BalanceUpdateRequest req = new BalanceUpdateRequest(this,
					Request.Method.POST, url, params,
					new BalanceUpdateResponseListener(this, loadingDialog),
					new BalanceUpdateErrorListener(this, loadingDialog));
			loadingDialog.show();
			RequestManager.getInstance(getActivity()).addToRequestQueue(req);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		balance = Double.NaN;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.balance_menu, menu);
		// make our menu available for later
		this.menu = menu;

		// if the balance has been loaded, fill the label
		if (!Double.isNaN(balance)) {
			this.menu.findItem(R.id.menu_balance).setTitle(
					getString(R.string.balance_value, getString(R.string.currency_format,
							balance)));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_balance_send:
			sendTransaction();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
