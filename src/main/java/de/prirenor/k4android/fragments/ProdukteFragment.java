/*
 * Main product list, loaded from the content provider into ProductAdapter with favorites first
 * and, optionally, by name. Tapping a row fills a BuyScreenFragment in the same layout if there is
 * one, or else starts BuyScreenActivity with the row id. On activity creation it clears the stored
 * login flag once, tracked by a preference key, then opens LoginDialogFragment when AccountPrefs
 * reports no login. The menu opens the balance, history, settings and virtuals screens.
 */
package de.prirenor.k4android.fragments;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import de.prirenor.k4android.BalanceActivity;
import de.prirenor.k4android.BuyScreenActivity;
import de.prirenor.k4android.HistoryListActivity;
import de.prirenor.k4android.PreferencesActivity;
import de.prirenor.k4android.R;
import de.prirenor.k4android.VirtualsActivity;
import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.database.ProductColumns;
import de.prirenor.k4android.network.AccountPrefs;
import de.prirenor.k4android.network.ProductAdapter;

public class ProdukteFragment extends SwipeRefreshListFragment implements
		LoaderManager.LoaderCallbacks<Cursor> {

	private ProductAdapter adapter;

    /**
     * Set true in onActivityCreated and false in onDestroyView, so it tells whether the list view
     * currently exists.
     */
    protected Boolean isActive = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		setEmptyText(getText(R.string.products_empty));

        isActive = true;
		adapter = new ProductAdapter(getActivity(), null, 0);
		setListAdapter(adapter);
		setListShown(false);
		// Multi-choice modal mode lets several rows be selected at once, with the action mode
		// handled by ProductsActionModeCallback.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		getListView().setMultiChoiceModeListener(
				new ProductsActionModeCallback(this));
		setOnRefreshListener(new ProductsRefreshListener(this));

		getLoaderManager().initLoader(0, null, this);
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// reset the login state once after the update
		if (!sharedPref.getBoolean("pref_update_to_1.1", false)) {
			SharedPreferences.Editor ed = sharedPref.edit();
			ed.putBoolean("pref_loginsuccess", false);
			ed.putBoolean("pref_update_to_1.1", true);
			ed.apply();
		}
		// ask for the login if there is none yet
		if (!AccountPrefs.isLoggedIn(getActivity())) {
			// Any fragment already tagged "dialog" is removed in the same transaction, so a second
			// login dialog is not stacked on the first.
			FragmentTransaction ft = getFragmentManager()
					.beginTransaction();
			Fragment prev = getFragmentManager()
					.findFragmentByTag("dialog");
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			new LoginDialogFragment().show(ft, "dialog");
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Favorites come first; with pref_sortorder on (the default) the order becomes "favorite
		// DESC, name", otherwise ties keep the provider's order.
		String sortOrder = "favorite DESC";
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		if (sharedPref.getBoolean("pref_sortorder", true)) {
			sortOrder = sortOrder + ", name";
		}
		return new CursorLoader(
				getActivity(), KassenContentProvider.PRODUCT_URI, ProductColumns.PRODUCT_COLUMNS, null, null,
				sortOrder);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		adapter.swapCursor(cursor);
		// Shows the list with an animation only when resumed; a load that finishes earlier shows
		// it immediately.
		if (this.isResumed()) {
			this.setListShown(true);
		} else {
			setListShownNoAnimation(true);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        isActive = false;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		BuyScreenFragment fragment = (BuyScreenFragment) getFragmentManager().findFragmentById(
				R.id.fragment_buyscreen);

		// isInLayout is true only for a fragment declared in the layout, the two-pane case; the
		// cursor is moved to the tapped row because loadProduct reads its current row.
		if (fragment != null && fragment.isInLayout()) {
			Cursor c = adapter.getCursor();
			c.moveToPosition(position);
			fragment.loadProduct(c);
		} else {
			Intent intent = new Intent(getActivity(), BuyScreenActivity.class);
			// Passes the row id given to this callback as a long extra named "id".
			intent.putExtra("id", id);
			startActivity(intent);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.produkte_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_balance:
			startActivity(new Intent(getActivity(), BalanceActivity.class));
			break;
		case R.id.menu_history:
			startActivity(new Intent(getActivity(), HistoryListActivity.class));
			break;
		case R.id.menu_settings:
			startActivity(new Intent(getActivity(), PreferencesActivity.class));
			break;
		case R.id.menu_virtuals:
			startActivity(new Intent(getActivity(), VirtualsActivity.class));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
