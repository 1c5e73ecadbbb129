/*
 * Replaces the local transactions table with the JSON array from the transactions request. Each
 * element yields its amount, the name of its nested transactionType object, the checked flag
 * stored as 1 or 0, and its dateTime parsed to epoch milliseconds. No _id is written, so SQLite
 * assigns the row ids.
 */
package de.prirenor.k4android.database;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransactionsListener implements Response.Listener<JSONArray> {

    final SyncTask task;
    final Context context;
    final DateFormat dateFormat;

    TransactionsListener(SyncTask task, Context context, DateFormat dateFormat) {
        this.task = task;
        this.context = context;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onResponse(JSONArray object) {
        saveTransactions(object);
    }

    public void saveTransactions(JSONArray objects) {
        try {
            ContentValues values = new ContentValues(10);
            // Every transaction row is cleared before inserting, so only the latest response
            // remains.
            context.getContentResolver().delete(KassenContentProvider.TRANSACTION_URI, null, null);
            // A missing key or an unparsable date ends the loop through the catches below; rows
            // inserted before it stay.
            for(int i = 0; i < objects.length(); i++){
                JSONObject tmpObject = objects.getJSONObject(i);
                values.clear();
                values.put("amount", tmpObject.getDouble("amount"));
                values.put("name", tmpObject.getJSONObject("transactionType").getString("name"));
                values.put("checked", (tmpObject.getBoolean("checked"))?1:0);
                values.put("dateTime", dateFormat.parse(tmpObject.getString("dateTime")).getTime());
                context.getContentResolver().insert(KassenContentProvider.TRANSACTION_URI,values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
