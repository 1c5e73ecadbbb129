/*
 * Takes the JSON reply of a balance fetch and copies its "balance" number into the fragment's
 * balance field. It then asks the activity to rebuild its options menu so the new value can be
 * shown there. A reply without a numeric "balance", or an IllegalStateException, is printed and
 * otherwise ignored.
 */
package de.prirenor.k4android.fragments;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class BalanceFetchResponseListener implements Response.Listener<JSONObject> {
    final ManageBalanceFragment fragment;

    BalanceFetchResponseListener(ManageBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.handleBalance(response);
    }

    public void handleBalance(JSONObject response) {
        try {
            // If "balance" is missing or not a number, getDouble throws before the field is
            // touched, so the old balance stays.
            this.fragment.balance = response.getDouble("balance");
            Activity activity = fragment.getActivity();
            // A detached fragment has a null activity, and a closing activity needs no menu
            // refresh; in both cases the balance field is still updated.
            if (activity != null && !activity.isFinishing()) {
                this.fragment.getActivity().invalidateOptionsMenu();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalStateException exception) {
            exception.printStackTrace();
        }

    }
}
