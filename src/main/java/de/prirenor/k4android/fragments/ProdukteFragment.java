package de.prirenor.k4android.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.a.a.bi;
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

/**
 * Lists products from the product provider and opens the buy screen for a tapped row. When no
 * login is stored, a login dialog is shown.
 */
public class ProdukteFragment extends SwipeRefreshListFragment implements
		bi {

	private ProductAdapter adapter;

    protected Boolean isActive = true;

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		c(true);
		a(a(R.string.products_empty));

        isActive = true;
		adapter = new ProductAdapter(j(), null, 0);
		a(adapter);
		a(false);
		a().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
		a().setMultiChoiceModeListener(
				new ProductsActionModeCallback(this));
		setOnRefreshListener(new ProductsRefreshListener(this));

		r().a(0, null, this);
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(j());
		// reset the login state once after the update
		if (!sharedPref.getBoolean("pref_update_to_1.1", false)) {
			SharedPreferences.Editor ed = sharedPref.edit();
			ed.putBoolean("pref_loginsuccess", false);
			// Storing the marker key means this reset runs only on the first start that finds it
			// unset.
			ed.putBoolean("pref_update_to_1.1", true);
			ed.apply();
		}
		// ask for the login if there is none yet
		if (!AccountPrefs.isLoggedIn(j())) {
			android.support.a.a.ap ft = l()
					.a();
			android.support.a.a.l prev = l()
					.a("dialog");
			if (prev != null) {
				ft.a(prev);
			}
			ft.a((String) null);
			new LoginDialogFragment().a(ft, "dialog");
		}
	}

	@Override
	public android.support.a.b.k a(int arg0, Bundle arg1) {
		// Favourites come first. Unless pref_sortorder is off (it defaults to on), the rest follow
		// by name, giving "favorite DESC, name".
		String sortOrder = "favorite DESC";
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(j());
		if (sharedPref.getBoolean("pref_sortorder", true)) {
			sortOrder = sortOrder + ", name";
		}
		android.support.a.b.j loader = new android.support.a.b.j(
				j(), KassenContentProvider.PRODUCT_URI, ProductColumns.PRODUCT_COLUMNS, null, null,
				sortOrder);
		return loader;
	}

	public void a(android.support.a.b.k loader, Cursor cursor) {
		adapter.swapCursor(cursor);
		if (this.p()) {
			this.a(true);
		} else {
			i(true);
		}
	}

	@Override
	public void a(android.support.a.b.k loader, Object data) {
		a(loader, (Cursor) data);
	}

	@Override
	public void a(android.support.a.b.k arg0) {
		adapter.swapCursor(null);
	}

	@Override
	public void d() {
		super.d();
        isActive = false;
	}

	@Override
	public void a(ListView l, View v, int position, long id) {
		BuyScreenFragment fragment = (BuyScreenFragment) l().a(
				R.id.fragment_buyscreen);

		if (fragment != null && fragment.o()) {
			// loadProduct reads the cursor's current row, so the cursor is moved to the tapped
			// position first.
			Cursor c = adapter.getCursor();
			c.moveToPosition(position);
			fragment.loadProduct(c);
		} else {
			Intent intent = new Intent(j(), BuyScreenActivity.class);
			// The row id reaches BuyScreenActivity as the "id" extra.
			intent.putExtra("id", id);
			a(intent);
		}
	}

	@Override
	public void a(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.produkte_menu, menu);
	}

	@Override
	public boolean a(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_balance:
			a(new Intent(j(), BalanceActivity.class));
			break;
		case R.id.menu_history:
			a(new Intent(j(), HistoryListActivity.class));
			break;
		case R.id.menu_settings:
			a(new Intent(j(), PreferencesActivity.class));
			break;
		case R.id.menu_virtuals:
			a(new Intent(j(), VirtualsActivity.class));
			break;
		}
		return super.a(item);
	}

}
