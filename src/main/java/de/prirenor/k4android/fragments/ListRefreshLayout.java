/*
 * A swipe-refresh container for a SwipeRefreshListFragment. It decides whether a pull-down should
 * scroll the fragment's list or trigger a refresh by asking whether that list can scroll up.
 */
package de.prirenor.k4android.fragments;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

class ListRefreshLayout extends SwipeRefreshLayout {
	
	final SwipeRefreshListFragment fragment;

	public ListRefreshLayout(SwipeRefreshListFragment listFragment, Context context) {
		super(context);
		this.fragment = listFragment;
	}
	
	
	@Override
	public boolean canChildScrollUp() {
		boolean canScrollUp = false;
		ListView listView = this.fragment.getListView();
		// A hidden list, such as while the loading or empty view shows, reports no upward scroll.
		// A pull-down is then treated as a refresh.
		if(listView.getVisibility() == View.VISIBLE) {
			canScrollUp = SwipeRefreshListFragment.canListScrollUp(listView);
		}
		return canScrollUp;
	}
	
}
