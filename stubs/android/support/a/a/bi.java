/*
 * Stand-in for the support library's LoaderManager.LoaderCallbacks under its short name; l.r()
 * hands these on to the framework's android.app.LoaderManager.
 */
package android.support.a.a;

import android.os.Bundle;

public interface bi {
    android.support.a.b.k a(int id, Bundle args);

    void a(android.support.a.b.k loader, Object data);

    void a(android.support.a.b.k loader);
}
