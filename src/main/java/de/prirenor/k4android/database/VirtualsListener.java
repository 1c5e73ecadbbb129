/*
 * Replaces the local virtuals table with the JSON array from the virtuals request, one row per
 * element through the content provider. A row stores the server id as _id, dateTime as epoch
 * milliseconds, the amount, the usernames of the nested user and recipient objects, and the
 * comment.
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

class VirtualsListener implements Response.Listener<JSONArray> {

    final SyncTask task;
    final Context context;
    final DateFormat dateFormat;

    VirtualsListener(SyncTask task, Context context, DateFormat dateFormat) {
        this.task = task;
        this.context = context;
        this.dateFormat = dateFormat;
    }

    @Override
    public void onResponse(JSONArray object) {
        saveVirtuals(object);
    }

    public void saveVirtuals(JSONArray objects) {
        try {
            // Every virtuals row is cleared before inserting, so the table holds only the latest
            // response.
            context.getContentResolver().delete(KassenContentProvider.VIRTUALS_URI, null, null);
            ContentValues values = new ContentValues(10);
            // A missing key, a missing nested object or an unparsable date ends the loop through
            // the catches below; rows inserted before it stay.
            for(int i = 0; i < objects.length(); i++){
                JSONObject tmpObject = objects.getJSONObject(i);
                values.clear();
                values.put("_id", tmpObject.getInt("id"));
                values.put("dateTime", dateFormat.parse(tmpObject.getString("dateTime")).getTime());
                values.put("amount", tmpObject.getDouble("amount"));
                values.put("user", tmpObject.getJSONObject("user").getString("username"));
                values.put("recipient",
                        tmpObject.getJSONObject("recipient").getString("username"));
                values.put("comment", tmpObject.getString("comment"));
                context.getContentResolver().insert(KassenContentProvider.VIRTUALS_URI,values);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
