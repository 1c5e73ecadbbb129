/*
 * Runs the last step of the sync dialog's chain, the product sync. It shows the products spinner
 * before starting. Afterwards it marks the step done, removes the fragment tagged "dialog" and
 * dismisses the sync fragment.
 */
package de.prirenor.k4android.fragments;

import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

import de.prirenor.k4android.database.SyncTask;

class ProductsSyncTask extends SyncTask {
    final SyncFragment fragment;

	ProductsSyncTask(SyncFragment fragment, Context context) {
		super(context);
        this.fragment = fragment;
	}
	
    protected void onSyncFinished(Void result) {
        super.onPostExecute(result);
        this.fragment.productsProgress.setVisibility(View.INVISIBLE);
        this.fragment.productsCheck.setVisibility(View.VISIBLE);
        
        // Close sync dialog 
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        // The removal finds the dialog only by its "dialog" tag, so the sync dialog has to be
        // shown under that tag.
        ft.remove(this.fragment.getFragmentManager().findFragmentByTag("dialog"));
        ft.commit();
        
        // Dismissing the sync fragment ends the chain that fetchBalance started.
        this.fragment.dismiss();

	}

	@Override
	protected void onPostExecute(Void result) {
		onSyncFinished(result);
	}

	@Override
	public void onPreExecute() {
        fragment.productsProgress.setVisibility(View.VISIBLE);
	}
}
