package de.prirenor.k4android.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class BuyScreenImageListener implements com.android.volley.toolbox.u {
	final BuyScreenFragment fragment;

	BuyScreenImageListener(BuyScreenFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * An error only shows a toast. The progress bar stays visible.
	 */
	@Override
	public void a(com.android.volley.aa error) {
		Toast.makeText(fragment.j(),
				error.getLocalizedMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void a(com.android.volley.toolbox.t response, boolean isImmediate) {
		// Only a non-null bitmap hides the progress bar and sets the image. Otherwise the bar
		// keeps showing.
		if (response != null) {
			Bitmap bmap = response.b();
			if (bmap != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.productImage
						.setImageBitmap(bmap);
			}
		}	
	}
}
