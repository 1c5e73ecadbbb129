package de.prirenor.k4android.network;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;

/**
 * The member's stored balance and login state.
 */
public class AccountPrefs {

    /**
     * Stores the balance of a balance answer. Returns false when the answer holds none.
     */
    public static boolean storeBalance(JSONObject response, Context context) {
        if (response == null || !response.has("balance")) {
            return false;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_balance", response.optString("balance")).apply();
        return true;
    }

    public static boolean isLoggedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("pref_loginsuccess", false);
    }
}
