/*
 * Receives the product image for the buy screen. On a loaded bitmap it hides the progress bar and
 * shows the image; on an error it shows the error text in a toast.
 */
package de.prirenor.k4android.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class BuyScreenImageListener implements ImageLoader.ImageListener {
	final BuyScreenFragment fragment;

	BuyScreenImageListener(BuyScreenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.getActivity(),
				error.toString(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley's ImageLoader may call onResponse once with no bitmap while the image still
		// loads. The spinner therefore stays up until a real bitmap arrives.
		if (response != null) {
			Bitmap bmap = response.getBitmap();
			if (bmap != null) {
				fragment.progressBar.setVisibility(View.GONE);
				fragment.productImage
						.setImageBitmap(bmap);
			}
		}	
	}
}
