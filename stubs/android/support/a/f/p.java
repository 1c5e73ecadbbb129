/*
 * Stand-in for the support library's SimpleCursorAdapter.ViewBinder under its short name.
 */
package android.support.a.f;

import android.database.Cursor;
import android.view.View;

public interface p {
    boolean a(View view, Cursor cursor, int columnIndex);
}
