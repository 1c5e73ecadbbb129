/*
 * Drives the product list's multi-select mode. While items are checked, it shows their count in
 * the action bar subtitle. The buy action posts the checked item ids as {"items":[...]} to the
 * bulk-buy endpoint and shows a progress dialog. BulkBuyResponseListener closes that dialog and
 * reports the outcome, and BuyFailErrorListener receives the errors. The mode is closed right
 * after the buy is submitted, not when the reply arrives.
 */
package de.prirenor.k4android.fragments;

import android.app.ProgressDialog;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Toast;

import com.android.volley.Request;

import de.prirenor.k4android.R;
import de.prirenor.k4android.network.RequestManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductsActionModeCallback implements AbsListView.MultiChoiceModeListener {
    final ProdukteFragment fragment;
    /**
     * Set by each submitBulkBuy and dismissed by the response listener.
     */
    ProgressDialog dialog;

    ProductsActionModeCallback(ProdukteFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Zero checked items clear the subtitle, one uses products_one_selection, and three give "3 "
     * followed by products_multiple_selection.
     */
    private void updateSubtitle(ActionMode mode) {
        int checkedCount = this.fragment.getListView().getCheckedItemCount();
        switch (checkedCount) {
            case 0:
                mode.setSubtitle(null);
                break;
            case 1:

                mode.setSubtitle(R.string.products_one_selection);
                break;
            default:
                mode.setSubtitle(checkedCount + " " + this.fragment.getString(R.string.products_multiple_selection));
        }

    }

    private void submitBulkBuy(JSONObject body) {
        String url = RequestManager.buildApiUrl("buyable/item/bulkbuy/", this.fragment.getActivity());
        AuthenticatedJsonRequest request = new AuthenticatedJsonRequest(this.fragment, Request.Method.POST, url, body, new BulkBuyResponseListener(this), new BuyFailErrorListener(this));
        RequestManager.getInstance(this.fragment.getActivity()).addToRequestQueue(request);
        // The dialog is shown after the request is queued; the reply is delivered later on the
        // main thread, so the listeners find this field set.
        this.dialog = ProgressDialog.show(this.fragment.getActivity(), "", this.fragment.getString(R.string.please_wait), true);
    }

    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.buy:
                JSONArray items = new JSONArray();
                // getCheckedItemIds only returns ids when the list's adapter has stable ids.
                for (long itemId : this.fragment.getListView().getCheckedItemIds()) {
                    items.put(itemId);
                }

                try {
                    this.submitBulkBuy((new JSONObject()).put("items", items));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                mode.finish();
                handled = true;
                break;
            default:
                // Any other menu item only shows a toast with its title, and the mode stays open.
                Toast.makeText(this.fragment.getActivity(), "Clicked " + item.getTitle(), Toast.LENGTH_SHORT).show();
                handled = true;
        }

        return handled;
    }

    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.fragment.getActivity().getMenuInflater().inflate(R.menu.list_select_menu, menu);
        mode.setTitle(R.string.products_title_selection);
        this.updateSubtitle(mode);
        return true;
    }

    public void onDestroyActionMode(ActionMode mode) {
    }

    /**
     * Each check or uncheck refreshes the count in the subtitle.
     */
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        this.updateSubtitle(mode);
    }

    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }
}
