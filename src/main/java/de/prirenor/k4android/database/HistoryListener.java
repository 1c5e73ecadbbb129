/*
 * Replaces the stored purchase history with the JSON array returned by the history request. Each
 * element becomes one history row, inserted through the content provider. A row holds the
 * element's id, its price, its dateTime parsed to epoch milliseconds, and the ids of its purchased
 * buyables joined by commas.
 */
package de.prirenor.k4android.database;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryListener implements Response.Listener<JSONArray> {

	final SyncTask task;
	final Context context;
	final DateFormat dateFormat;

	HistoryListener(SyncTask task, Context context, DateFormat dateFormat) {
		this.task = task;
		this.context = context;
		this.dateFormat = dateFormat;
	}

	@Override
	public void onResponse(JSONArray object) {
		saveHistory(object);
	}

	public void saveHistory(JSONArray objects) {
		ContentValues values = new ContentValues(10);
		// Every history row is cleared before inserting, so the table mirrors only the latest
		// response.
		context.getContentResolver().delete(KassenContentProvider.BUY_URI, null, null);
		String items;
		try {
			// A missing key or an unparsable date in any element ends the loop through the catches
			// below. Rows inserted before that point stay, and later elements are skipped.
			for(int i = 0; i < objects.length(); i++){
				JSONObject tmpObject = objects.getJSONObject(i);
				values.clear();
				values.put("_id", tmpObject.getInt("id"));
				values.put("price", tmpObject.getDouble("price"));
				// dateFormat is the "yyyy-MM-dd HH:mm:ss" format built in SyncTask; a string in
				// any other shape throws ParseException.
				Date date = dateFormat.parse(tmpObject.getString("dateTime"));
				long millis = date.getTime();
				values.put("datetime", millis);
				items = "";
				JSONArray purchases = tmpObject.getJSONArray("purchase_set");
				for(int j = 0; j < purchases.length(); j++) {
					// Get each product ID from purchase and append it to
					// item string
					items += purchases.getJSONObject(j).getJSONObject("buyable").getInt("id");
					// A comma is added only between ids: ids 3 and 7 give "3,7", and an empty
					// purchase_set gives "".
					if(j < purchases.length()-1)
						items += ",";
				}
				values.put("items", items);
				context.getContentResolver().insert(KassenContentProvider.BUY_URI,values);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
