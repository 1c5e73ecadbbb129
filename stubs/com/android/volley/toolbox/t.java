/*
 * Stand-in for Volley's ImageLoader.ImageContainer under its short name, wrapping the real one.
 */
package com.android.volley.toolbox;

import android.graphics.Bitmap;

public class t {
    private final ImageLoader.ImageContainer container;

    t(ImageLoader.ImageContainer container) {
        this.container = container;
    }

    public Bitmap b() {
        return container.getBitmap();
    }
}
