/*
 * Without any server, a fresh MainActivity must show the login dialog, found under the tag
 * "dialog", while the product list fragment behind it stays visible.
 */
package de.prirenor.k4android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.prirenor.k4android.fragments.LoginDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallShowsLoginOverProductList() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the pending fragment transaction, so the dialog can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialogFragment login =
                (LoginDialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        assertTrue(login.getDialog().isShowing());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fragment_produkte).isVisible());
    }
}
