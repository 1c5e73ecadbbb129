package de.prirenor.k4android;

import android.app.Activity;
import android.os.Bundle;

/**
 * The start: the product list (ProdukteFragment), and on wide screens the buy screen beside it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
