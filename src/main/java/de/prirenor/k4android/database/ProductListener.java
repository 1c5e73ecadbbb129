/*
 * Replaces every stored product with the JSON array from the product request, writing one row per
 * element through the content provider. Each row takes the element's id, image, name, description,
 * price and deposit. favorite is not written, so it takes the column default of 0.
 */
package de.prirenor.k4android.database;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListener implements Response.Listener<JSONArray> {

	final SyncTask task;
	final Context context;

	ProductListener(SyncTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public void onResponse(JSONArray object) {
		saveProducts(object);
	}

	public void saveProducts(JSONArray objects) {
		try {
			// Deleting first removes products missing from the response, and because every row is
			// reinserted, each favorite flag falls back to 0.
			context.getContentResolver().delete(KassenContentProvider.PRODUCT_URI, null, null);
			ContentValues values = new ContentValues(10);
			// A missing key in any element ends the loop through the catch below; rows inserted
			// before it stay.
			for(int i = 0; i < objects.length(); i++){
				JSONObject tmpObject = objects.getJSONObject(i);
				values.clear();
				values.put("_id",tmpObject.getInt("id"));
				values.put("image",
						tmpObject.getString("image"));
				values.put("name",
						tmpObject.getString("name"));
				values.put("description",
						tmpObject.getString("description"));
				values.put("price", tmpObject.getDouble("price"));
				values.put("deposit", tmpObject.getDouble("deposit"));
				context.getContentResolver().insert(KassenContentProvider.PRODUCT_URI,values);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
