/*
 * Volley request for the product list that expects a JSON array and hands it to the given
 * listener. getHeaders supplies authentication headers built by RequestManager from the
 * application context each time the request is sent.
 */
package de.prirenor.k4android.database;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import de.prirenor.k4android.network.RequestManager;

import java.util.Map;

import org.json.JSONArray;

class ProductRequest extends JsonArrayRequest {

	final SyncTask task;
	final Context context;

	ProductRequest(SyncTask task, String url, Response.Listener<JSONArray> listener,
							   Response.ErrorListener errorListener, Context context) {
		super(url, listener, errorListener);
		this.task = task;
		this.context = context;
	}

	@Override
	public Map<String, String> getHeaders() {
		return RequestManager.getAuthHeaders(context.getApplicationContext());
	}
}
