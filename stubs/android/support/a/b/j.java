/*
 * Stand-in for the support library's CursorLoader under its short name. It hands on to the
 * framework's android.content.CursorLoader.
 */
package android.support.a.b;

import android.content.Context;
import android.content.CursorLoader;
import android.net.Uri;

public class j extends CursorLoader implements k {
    public j(Context context, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int n() {
        return getId();
    }
}
