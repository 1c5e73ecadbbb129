/*
 * Stand-in for the support library's FragmentTransaction under its short name. It hands on to the
 * framework's android.app.FragmentTransaction.
 */
package android.support.a.a;

import android.app.FragmentTransaction;

public final class ap {
    private final FragmentTransaction transaction;

    ap(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public ap a(l fragment, String tag) {
        transaction.add(fragment, tag);
        return this;
    }

    public ap a(l fragment) {
        transaction.remove(fragment);
        return this;
    }

    public ap a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int a() {
        return transaction.commit();
    }
}
