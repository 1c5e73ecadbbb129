/*
 * Inflates the activity_virtuals layout as the whole screen and adds no behaviour of its own.
 */
package de.prirenor.k4android;

import android.app.Activity;
import android.os.Bundle;

public class VirtualsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtuals);
    }
}
