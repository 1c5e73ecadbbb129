/*
 * Background task that starts one server sync per execution, chosen by the SyncType passed as its
 * first parameter. It builds the endpoint URL, pairs the matching request with its listener and
 * error listener, and adds the request to the shared RequestManager queue. The download and the
 * database writes happen later in the Volley callbacks, after doInBackground has returned.
 */
package de.prirenor.k4android.database;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.toolbox.JsonArrayRequest;

import de.prirenor.k4android.network.RequestManager;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SyncTask extends AsyncTask<SyncType, Void, Void> {

	/**
	 * A weak reference, so a pending task does not keep its context alive; if the context has been
	 * collected, the sync does nothing.
	 */
	private WeakReference<Context> contextRef;

	public SyncTask(Context context){
		contextRef = new WeakReference<Context>(context);
	}

	protected Void performSync(SyncType... params){
		JsonArrayRequest request = null;
		Context context = contextRef.get();
		// Each listener of this run parses the server's dateTime strings with this pattern, read
		// in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.US);

		if(context != null) {
			// Only params[0] is read, so extra types are ignored, and calling execute with no
			// arguments throws ArrayIndexOutOfBoundsException.
			switch (params[0]) {
				case PRODUCTS:
					String url = RequestManager.buildApiUrl("buyable/item/", context);
					request = new ProductRequest(this, url, new ProductListener(this, context),
							new ProductErrorListener(this), context);
					break;
				case VIRTUALS:
					url = RequestManager.buildApiUrl("account/transactions/virtual/?num=10", context);
					request = new VirtualsRequest(this, url, new VirtualsListener(this, context, df),
							new VirtualsErrorListener(this), context);
					break;
				case TRANSACTIONS:
					url = RequestManager.buildApiUrl("account/transactions/transact/?num=10", context);
					request = new TransactionsRequest(this, url, new TransactionsListener(this, context, df),
							new TransactionsErrorListener(this), context);
					break;
				case HISTORY:
					url = RequestManager.buildApiUrl("buyable/history/?num=10", context);
					request = new HistoryRequest(this, url, new HistoryListener(this, context, df),
							new HistoryErrorListener(this), context);
					break;
			}
			// request is still null only when no case matched the given type.
			if (request != null)
				RequestManager.getInstance(contextRef.get()).addToRequestQueue(request);
		}
		return null;
	}

	@Override
	protected Void doInBackground(SyncType... params) {
		return performSync(params);
	}
}
