package de.prirenor.k4android.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

class ListRefreshLayout extends android.support.a.f.q {
	
	final SwipeRefreshListFragment fragment;

	public ListRefreshLayout(SwipeRefreshListFragment listFragment, Context context) {
		super(context);
		this.fragment = listFragment;
	}
	
	
	@Override
	public boolean c() {
		boolean b = false;
		ListView listView = this.fragment.a();
		if(listView.getVisibility() == View.VISIBLE) {
			b = SwipeRefreshListFragment.canListScrollUp(listView);
		}
		return b;
	}
	
}
