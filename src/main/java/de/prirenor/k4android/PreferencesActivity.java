package de.prirenor.k4android;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The server URL, username, password and sort order.
 */
public class PreferencesActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
