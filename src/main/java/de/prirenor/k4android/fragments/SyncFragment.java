/*
 * A dialog that syncs the account step by step and shows each step's progress. Creating its view
 * calls fetchBalance. From there, each step's listener or task marks its row and calls the next
 * sync method, so the steps run as balance, virtuals, transactions, history, products. The
 * products task removes and dismisses the dialog. The spinner and check-mark fields are
 * package-visible so those helpers can switch them.
 */
package de.prirenor.k4android.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.RequestManager;
import de.prirenor.k4android.database.SyncType;

public class SyncFragment extends DialogFragment {
	/**
	 * One spinner per step, shown while that step runs and hidden once it finishes.
	 */
	ProgressBar balanceProgress;
	ProgressBar virtualsProgress;
	ProgressBar transactionsProgress;
	ProgressBar productsProgress;
	ProgressBar historyProgress;
	
	/**
	 * Check marks for the same five steps, made visible when a step finishes.
	 */
	ImageView balanceCheck;
	ImageView virtualsCheck;
	ImageView transactionsCheck;
	ImageView historyCheck;
	ImageView productsCheck;
		
	/**
	 * The balance request also serves as the password check. PasswordCheckListener continues the
	 * chain on success, while PasswordErrorListener only shows a wrong-password toast.
	 */
	private void fetchBalance() {
		final String url = RequestManager.buildApiUrl("account/balance/", getActivity());
		balanceProgress.setVisibility(View.VISIBLE);
		AuthenticatedJsonRequest jsObjRequest = new AuthenticatedJsonRequest(this, Request.Method.GET, url, null, new PasswordCheckListener(this), new PasswordErrorListener(this));
		RequestManager.getInstance(getActivity()).addToRequestQueue(jsObjRequest);
	}

	/**
	 * Each sync method starts one task for one SyncType. Only the previous step's completion calls
	 * these methods, so the steps never overlap.
	 */
	final void syncVirtuals() {
		VirtualsSyncTask vTask = new VirtualsSyncTask(this, getActivity());
		vTask.execute(SyncType.VIRTUALS);
	}
	
	final void syncTransactions() {
		TransactionsSyncTask task = new TransactionsSyncTask(this, getActivity());
		task.execute(SyncType.TRANSACTIONS);
	}
	
	final void syncHistory() {
		HistorySyncTask task = new HistorySyncTask(this, getActivity());
		task.execute(SyncType.HISTORY);
	}

	final void syncProducts() {
		ProductsSyncTask task = new ProductsSyncTask(this, getActivity());
		task.execute(SyncType.PRODUCTS);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.layout_sync, container, false);
		// Views pair by their number: 1 balance, 2 virtuals, 3 transactions, 4 history, 5
		// products.
		balanceProgress = (ProgressBar) dialogView.findViewById(R.id.progressBar1);
		virtualsProgress = (ProgressBar) dialogView.findViewById(R.id.progressBar2);
		transactionsProgress = (ProgressBar) dialogView.findViewById(R.id.progressBar3);
		historyProgress = (ProgressBar) dialogView.findViewById(R.id.progressBar4);
		productsProgress = (ProgressBar) dialogView.findViewById(R.id.progressBar5);
		
		balanceCheck = (ImageView) dialogView.findViewById(R.id.imageView1);
		virtualsCheck = (ImageView) dialogView.findViewById(R.id.imageView2);
		transactionsCheck = (ImageView) dialogView.findViewById(R.id.imageView3);
		historyCheck = (ImageView) dialogView.findViewById(R.id.imageView4);
		productsCheck = (ImageView) dialogView.findViewById(R.id.imageView5);

		getDialog().setTitle(getString(R.string.please_wait));
		
		// The chain starts only after every field has been looked up, because its callbacks use
		// those fields.
		fetchBalance();
		
		return dialogView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// setStyle has to run in onCreate, before the dialog itself is created, to take effect.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Holo_Dialog);
	}
}
