/*
 * Stand-in for the support library's SwipeRefreshLayout.OnRefreshListener under its short name.
 */
package android.support.a.f;

public interface aa {
    void a();
}
