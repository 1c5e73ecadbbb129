/*
 * Stand-in for the support library's Loader under its short name. The loaders the app creates
 * (android.support.a.b.j) are framework android.content.Loader objects that also carry this.
 */
package android.support.a.b;

public interface k {
    int n();
}
