/*
 * Shows one product and lets the user buy a chosen number of it. onCreateView wires the views,
 * hides the content and disables the buy button until loadProduct fills everything from a product
 * cursor row; loadProduct then enables the button and rebuilds the options menu. The seek bar and
 * the deposit spinner both call updatePriceLabels, which recomputes the totals from the stored
 * price, deposit and amount. The favorite field sets the menu icon and is written back to the
 * content provider when toggled. The buy button's clicks go to BuyScreenClickListener, and
 * sendBuyRequest posts to the server with one progress dialog shared by its response and error
 * listeners.
 */
package de.prirenor.k4android.fragments;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;

import de.prirenor.k4android.BuyScreenActivity;
import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;
import de.prirenor.k4android.network.RequestManager;

public class BuyScreenFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * _id of the loaded row; used both in the buy URL and in the URI of the favorite update.
	 */
	private int productId;
	/**
	 * Per-item price and deposit, copied from the cursor row in loadProduct.
	 */
	private double price;
	private double deposit;
	/**
	 * Always seek bar progress plus one, so position 0 means one item.
	 */
	private int amount;

	private TextView descriptionView;
	private TextView priceView;
	private TextView numView;
    private TextView depositView;
    private TextView nameView;

	SeekBar amountBar;
	ImageView productImage;
	ProgressBar progressBar;
    Spinner depositChooser;

	private View contentLayout;

	private ImageLoader imageLoader;
	private Button buyButton;
	/**
	 * Set to false in onCreateView and replaced in loadProduct from the row's favorite column (any
	 * value above 0 counts as true).
	 */
	private Boolean favorite;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.layout_buyscreen, container, false);

		contentLayout = v.findViewById(R.id.buyscreenLayout);

		productImage = (ImageView) v.findViewById(R.id.productImage);
		imageLoader = RequestManager.getInstance(getActivity()).getImageLoader();
		amountBar = (SeekBar) v.findViewById(R.id.amount);
		amountBar.setOnSeekBarChangeListener(this);
		depositView = (TextView) v.findViewById(R.id.deposit);
		priceView = (TextView) v.findViewById(R.id.price);
		numView = (TextView) v.findViewById(R.id.num);
		buyButton = (Button) v.findViewById(R.id.buy);
        descriptionView = (TextView) v.findViewById(R.id.description);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        depositChooser = (Spinner) v.findViewById(R.id.deposit_chooser);
        nameView = (TextView) v.findViewById(R.id.name);

		favorite = false;

        // The spinner positions 0, 1 and 2 choose price only, deposit only, or both in
        // updatePriceLabels.
        ArrayAdapter<CharSequence> depositSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.deposit_chooser, android.R.layout.simple_spinner_item);
        depositSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        depositChooser.setAdapter(depositSpinnerAdapter);
        depositChooser.setOnItemSelectedListener(this);

		// Stays disabled until loadProduct runs; onCreateOptionsMenu also reads this state to hide
		// the favorite item while no product is shown.
		buyButton.setEnabled(false);
		buyButton.setOnClickListener(new BuyScreenClickListener(this));
		contentLayout.setVisibility(View.INVISIBLE);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
		return v;
	}

	/**
	 * build an API request and send it to the server
	 */
	void sendBuyRequest() {
		// The same dialog object goes to both the response and the error listener, so either
		// outcome can reach it.
		ProgressDialog loadingDialog = ProgressDialog.show(getActivity(), "",
				getString(R.string.please_wait), true);
		// For productId 42 the path is "buyable/item/42", which buildApiUrl turns into a full URL.
		String url = RequestManager.buildApiUrl("buyable/item/" + productId, getActivity());

		// POST with a null body: the item is identified by the URL alone.
		BuyRequest buyRequest = new BuyRequest(this, Request.Method.POST, url, null,
				new BuyResponseListener(this, loadingDialog),
				new BuyErrorListener(this, loadingDialog));

		RequestManager.getInstance(getActivity()).addToRequestQueue(buyRequest);
	}

    /**
     * Reads the cursor's current row, so the caller must position it first; columns are looked up
     * by name on each call.
     */
    public void loadProduct(Cursor localCursor) {
        this.contentLayout.setVisibility(View.VISIBLE);
        int id = localCursor.getInt(localCursor.getColumnIndex("_id"));
        String uri = localCursor.getString(localCursor
                .getColumnIndex("image"));
        String name = localCursor.getString(localCursor
                .getColumnIndex("name"));
        double price = localCursor.getDouble(localCursor
                .getColumnIndex("price"));
        double deposit = localCursor.getDouble(localCursor
                .getColumnIndex("deposit"));
        String desc = localCursor.getString(localCursor
                .getColumnIndex("description"));
        int favorite = localCursor.getInt(localCursor
                .getColumnIndex("favorite"));
        // The row's image path is appended to the media URL; the image arrives asynchronously
        // through BuyScreenImageListener.
        this.imageLoader.get(RequestManager.getMediaUrl(getActivity()) + uri,
                new BuyScreenImageListener(this));

        this.favorite = favorite > 0;
        this.price = price;
        this.deposit = deposit;
        // amount is reset directly because setProgress does not report an unchanged value, so a
        // bar already at 0 would fire no listener.
        this.amount = 1;
        this.amountBar.setProgress(0);
        this.productId = id;

        // Only a deposit of exactly 0 hides the spinner and deposit label; INVISIBLE keeps their
        // space in the layout.
        this.depositChooser.setVisibility(deposit == 0 ? View.INVISIBLE : View.VISIBLE);
        this.depositView.setVisibility(deposit == 0 ? View.INVISIBLE : View.VISIBLE);

        // Must come after price, deposit and amount are assigned, since the labels are computed
        // from those fields.
        updatePriceLabels();

        this.descriptionView.setText(desc);

       // In BuyScreenActivity the name goes to the action bar title; in any other host activity it
       // goes to nameView.
       if (getActivity() instanceof BuyScreenActivity) {
           getActivity().getActionBar().setTitle(name);
        } else {
            nameView.setText(name);
       }

        this.buyButton.setEnabled(true);
        // Rebuilds the menu so the favorite item, hidden while the button was disabled, appears
        // with the right icon.
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Example with price 1.50, deposit 0.15, amount 3: position 0 gives 4.50, 1 gives 0.45, 2
     * gives 4.95. The deposit label shows 0.45 in every case.
     */
    private void updatePriceLabels() {
        this.numView.setText(this.amount + "x");
        double totalPrice;
        switch(depositChooser.getSelectedItemPosition()) {
            case 0:
                totalPrice = price * amount;
                break;
            case 1:
                totalPrice = deposit * amount;
                break;
            case 2:
                totalPrice = (deposit + price) * amount;
                break;
            // Any other position, including -1 when nothing is selected, falls back to price only.
            default:
                totalPrice = price * amount;
        }
        priceView.setText(String.format(getString(R.string.currency_format), totalPrice));
        depositView.setText(String.format(getString(R.string.deposit_format), deposit * amount));
    }

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.buy_menu, menu);
        // Only a favorite gets the checked icon; otherwise the icon from the menu resource stays.
        if(this.favorite) {
            MenuItem favItem = menu.findItem(R.id.menu_favorite);
            favItem.setIcon(getResources().getDrawable(R.drawable.ic_action_favorite_checked));
        }
        if(!this.buyButton.isEnabled()) {
            MenuItem favItem = menu.findItem(R.id.menu_favorite);
            favItem.setVisible(false);
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_favorite:
            // Flips the local flag, then writes 1 or 0 to the row at PRODUCT_URI plus "/" and the
            // id. notifyChange on the base URI lets loaders watching the product list reload.
            // invalidateOptionsMenu redraws the icon.
            this.favorite = !this.favorite;
            ContentValues values = new ContentValues(1);
            values.put("favorite", this.favorite ? 1 : 0);
            getActivity().getContentResolver().update(
                            Uri.withAppendedPath(
                                    KassenContentProvider.PRODUCT_URI, "/"
                                            + this.productId), values, null,
                            null);
            getActivity().getContentResolver().notifyChange(
                KassenContentProvider.PRODUCT_URI, null);
            getActivity().invalidateOptionsMenu();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
        updatePriceLabels();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress runs from 0 upward, so the bar's maximum caps the amount at max plus one.
		amount = progress + 1;
        updatePriceLabels();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {	}

}
