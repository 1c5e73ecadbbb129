/*
 * Checks that settings changed after a login are used by screens created afterwards. The test logs
 * in and opens the settings screen from the menu. It sees the login's URL and user there, then
 * switches to another member's credentials and unchecks the sort order. A fresh balance screen
 * must then show that member's balance, and a fresh product list must come out in the unsorted
 * order, even with product 5 marked as a favourite.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import de.prirenor.k4android.database.KassenContentProvider;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends ServerTest {

    @Test
    public void changedSettingsTakeEffect() {
        MainActivity main = login("anna", "kasse123");
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // The menu click only records the intent, so the settings activity is built from it by
        // hand.
        PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditTextPreference address = (EditTextPreference) settings.findPreference("pref_url");
        EditTextPreference user = (EditTextPreference) settings.findPreference("pref_username");
        // The stored address carries a trailing slash that the URL typed into the login dialog
        // lacks.
        assertEquals(url + "/", address.getText());
        assertEquals("anna", user.getText());
        user.setText("ben");
        ((EditTextPreference) settings.findPreference("pref_password")).setText("pfand456");
        ((CheckBoxPreference) settings.findPreference("pref_sortorder")).setChecked(false);

        // "5.00 €" is the second member's balance, so the request must have gone out with the
        // newly set user and password.
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        waitFor(() -> shadowOf(balance).getOptionsMenu().findItem(R.id.menu_balance).getTitle()
                .toString().equals("Balance: 5.00 €"));

        ContentValues favorite = new ContentValues();
        favorite.put("favorite", 1);
        main.getContentResolver().update(
                Uri.withAppendedPath(KassenContentProvider.PRODUCT_URI, "5"), favorite, null, null);
        // A new activity is built so that its list query reads the changed sort preference.
        MainActivity unsorted = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(unsorted, R.id.fragment_produkte).getCount() == 5);
        assertEquals(Arrays.asList("Pretzel", "Cola", "Water", "Mate", "Chocolate"),
                ProductTest.names(list(unsorted, R.id.fragment_produkte)));
    }
}
