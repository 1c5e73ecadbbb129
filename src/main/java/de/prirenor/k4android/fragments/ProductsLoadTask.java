/*
 * Runs a SyncTask and, once it has finished, turns off the refresh indicator of the products
 * fragment reached through the ProductsRefreshListener that started it.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;

import de.prirenor.k4android.database.SyncTask;

class ProductsLoadTask extends SyncTask {
    final ProductsRefreshListener owner;

    ProductsLoadTask(ProductsRefreshListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The parent's post-execute work runs first, so the indicator goes off only after that has
        // finished.
        this.owner.fragment.setRefreshing(false);
    }
}
