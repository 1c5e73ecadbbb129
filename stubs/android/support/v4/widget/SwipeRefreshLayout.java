/*
 * Stand-in for the support library's SwipeRefreshLayout, which no registry here serves as a jar: a
 * container whose child, pulled down while canChildScrollUp() is false, starts a refresh. A progress
 * bar at the top shows while it is refreshing.
 */
package android.support.v4.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    private final ProgressBar indicator;
    private final int pullDistance;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public SwipeRefreshLayout(Context context) {
        super(context);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The library's layout derives its trigger distance from screen density; this stub uses
        // four touch slops instead.
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator && getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        if (refreshing) {
            indicator.bringToFront();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private boolean pulled(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || canChildScrollUp()
                || event.getY() - downY <= pullDistance) {
            return false;
        }
        // The stub refreshes as soon as a move passes the distance, while the library's layout
        // starts the refresh only when the finger lifts past it.
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pulled(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pulled(event);
        return true;
    }
}
