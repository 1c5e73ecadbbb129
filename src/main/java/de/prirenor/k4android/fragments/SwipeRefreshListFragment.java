/*
 * A ListFragment whose list is wrapped in a pull-to-refresh container. onCreateView builds the
 * container around the standard list view and keeps it in refreshLayout. The listener and
 * refreshing methods pass straight through to that container, so they only work once the view
 * exists. The static scroll check is shared with ListRefreshLayout, which uses it to tell a scroll
 * from a refresh gesture.
 */
package de.prirenor.k4android.fragments;

import android.app.ListFragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class SwipeRefreshListFragment extends ListFragment {

	private SwipeRefreshLayout refreshLayout;
	
	/**
	 * Returns true when the list is scrolled away from its top. In that case a pull-down scrolls
	 * the list instead of refreshing it.
	 */
	static boolean canListScrollUp(ListView listView) {
		boolean canScrollUp;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	        // ICS+
	        canScrollUp = listView.canScrollVertically(-1);
	    } else {
	        // Before Ice Cream Sandwich the check is done by hand. The list can scroll up if it
	        // has rows and either the first visible position is above 0 or the first row's top
	        // lies above the top padding. For example, a top of -20 with padding 0 gives true.
	        canScrollUp = listView.getChildCount() > 0 &&
	                (listView.getFirstVisiblePosition() > 0
	                        || listView.getChildAt(0).getTop() < listView.getPaddingTop());
	    }
	    return canScrollUp;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The ListFragment's own view is kept unchanged and placed inside the refresh layout. That
        // layout fills its parent and becomes the fragment's root view.
        final View base = super.onCreateView(inflater, container, savedInstanceState);
        refreshLayout = new ListRefreshLayout(this, inflater.getContext());
        refreshLayout.addView(base, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return refreshLayout;
    }
    
   
	/**
	 * refreshLayout is only set in onCreateView, so this method and the two below must not be
	 * called earlier.
	 */
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }
	
	public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    /**
     * Set whether to show or hide the refresh progress bar. 
     */
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
