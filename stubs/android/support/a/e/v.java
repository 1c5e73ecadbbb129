/*
 * Stand-in for the support library's ViewCompat under its short name. It hands on to the
 * framework's View.canScrollVertically.
 */
package android.support.a.e;

import android.view.View;

public final class v {
    private v() {
    }

    public static boolean a(View view, int direction) {
        return view.canScrollVertically(direction);
    }
}
