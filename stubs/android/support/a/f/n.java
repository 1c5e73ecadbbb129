/*
 * Stand-in for the support library's SimpleCursorAdapter under its short name. It hands on to the
 * framework's android.widget.SimpleCursorAdapter.
 */
package android.support.a.f;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

public class n extends SimpleCursorAdapter {
    public n(Context context, int layout, Cursor cursor, String[] from, int[] to, int flags) {
        super(context, layout, cursor, from, to, flags);
    }

    public void a(final p binder) {
        setViewBinder(new ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
                return binder.a(view, cursor, columnIndex);
            }
        });
    }

    public Cursor b(Cursor cursor) {
        return swapCursor(cursor);
    }
}
