/*
 * Stand-in for the support library's Fragment under its short name. It hands on to the Android
 * framework's own android.app.Fragment; only the members that the app calls or overrides are here.
 */
package android.support.a.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class l extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void d(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void d() {
        super.onDestroyView();
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return a(inflater, container, state);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        d();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public final Activity j() {
        return getActivity();
    }

    public final String b(int resId) {
        return getString(resId);
    }

    public final CharSequence a(int resId) {
        return getText(resId);
    }

    public final String a(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public final Resources k() {
        return getResources();
    }

    public final Manager l() {
        return new Manager(getFragmentManager());
    }

    public final Loaders r() {
        return new Loaders(getLoaderManager());
    }

    public final void c(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final boolean o() {
        return isInLayout();
    }

    public final boolean p() {
        return isResumed();
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    /** What l() returns: the FragmentManager. */
    public static final class Manager {
        final android.app.FragmentManager manager;

        Manager(android.app.FragmentManager manager) {
            this.manager = manager;
        }

        public ap a() {
            return new ap(manager.beginTransaction());
        }

        public l a(String tag) {
            return (l) manager.findFragmentByTag(tag);
        }

        public l a(int id) {
            return (l) manager.findFragmentById(id);
        }
    }

    /** What r() returns: the LoaderManager. */
    public static final class Loaders {
        final LoaderManager manager;

        Loaders(LoaderManager manager) {
            this.manager = manager;
        }

        public void a(int id, Bundle args, final bi callbacks) {
            manager.initLoader(id, args, new LoaderManager.LoaderCallbacks<Object>() {
                @Override
                public Loader<Object> onCreateLoader(int loaderId, Bundle loaderArgs) {
                    return (Loader<Object>) callbacks.a(loaderId, loaderArgs);
                }

                @Override
                public void onLoadFinished(Loader<Object> loader, Object data) {
                    callbacks.a((android.support.a.b.k) loader, data);
                }

                @Override
                public void onLoaderReset(Loader<Object> loader) {
                    callbacks.a((android.support.a.b.k) loader);
                }
            });
        }
    }
}
