package de.prirenor.k4android.database;

import android.content.Context;

import com.android.volley.toolbox.w;
import com.android.volley.u;
import com.android.volley.v;

import de.prirenor.k4android.network.RequestManager;

import java.util.Map;

class ProductRequest extends w {

	final SyncTask task;
	final Context context;

	ProductRequest(SyncTask task, String url, v listener,
							   u errorListener, Context context) {
		super(url, listener, errorListener);
		this.task = task;
		this.context = context;
	}

	@Override
	public Map h() {
		return RequestManager.getAuthHeaders(context.getApplicationContext());
	}
}
