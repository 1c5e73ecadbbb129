/*
 * Reports the outcome of a bulk buy sent by ProductsActionModeCallback. It closes that callback's
 * progress dialog and shows a success or failure toast. Success needs a non-null reply whose
 * "success" field is boolean true. A null reply, a false value, or a missing or non-boolean field
 * all give the failure message.
 */
package de.prirenor.k4android.fragments;

import android.widget.Toast;

import com.android.volley.Response;

import de.prirenor.k4android.R;

import org.json.JSONException;
import org.json.JSONObject;

class BulkBuyResponseListener implements Response.Listener<JSONObject> {
    final ProductsActionModeCallback owner;

    BulkBuyResponseListener(ProductsActionModeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        this.showBuyResult(response);
    }

    public void showBuyResult(JSONObject response) {
        // The dialog is assigned in submitBulkBuy right after queueing; Volley's usual main-thread
        // delivery runs this only after that method has returned, so the field is set here.
        this.owner.dialog.dismiss();
        try {
            if (response != null && response.getBoolean("success")) {
                Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.buy_sucess), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.buy_fail), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Toast.makeText(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.buy_fail), Toast.LENGTH_LONG).show();
        }

    }
}
