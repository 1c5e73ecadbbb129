/*
 * Handles a swipe-to-refresh on the products list. It shows the refresh indicator and starts a
 * ProductsLoadTask with the PRODUCTS sync type; that task hides the indicator again when it is
 * done.
 */
package de.prirenor.k4android.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import de.prirenor.k4android.database.SyncType;

class ProductsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ProdukteFragment fragment;

    ProductsRefreshListener(ProdukteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(!fragment.isRefreshing()) fragment.setRefreshing(true);
        // A new task starts on every refresh callback, even if one is still running.
        new ProductsLoadTask(this, fragment.getActivity()).execute(SyncType.PRODUCTS);
    }
}
