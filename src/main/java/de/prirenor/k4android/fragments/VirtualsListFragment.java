package de.prirenor.k4android.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.a.a.bi;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

/**
 * Shows the rows behind KassenContentProvider.VIRTUALS_URI. A swipe refresh goes through
 * VirtualsRefreshListener.
 */
public class VirtualsListFragment extends SwipeRefreshListFragment implements bi {
	
	private android.support.a.f.n adapter;

	@Override
	public android.support.a.b.k a(int id, Bundle bundle) {
		// "dateTime DESC" puts the newest entry at the top of the list.
		return new android.support.a.b.j(j(), KassenContentProvider.VIRTUALS_URI, null, null, null, "dateTime DESC");
	}
	
	@Override
	public void a(Bundle savedInstanceState) {	
		super.a(savedInstanceState);
	}
	
	@Override
	public void a(android.support.a.b.k loader) {
		adapter.b(null);
	}
	
	public void swapCursorAndShow(android.support.a.b.k loader, Cursor data) {
		// Swap the new cursor in.
		adapter.b(data);
		
		// The list should now be shown.
        if (p()) {
            a(true);
        } else {
            i(true);
        }	
	}

	@Override
	public void a(android.support.a.b.k loader, Object obj) {
		swapCursorAndShow(loader, (Cursor) obj);		
	}
	
	@Override
	public void a(ListView l, View v, int position, long id) {
		// If the fragment is missing or o() is false, a click does nothing.
		VirtualsFragment fragment = (VirtualsFragment) l().a(R.id.fragment_virtuals);
		if(fragment != null) {
			if(fragment.o()) {
				TextView tw_part = (TextView) v.findViewById(R.id.participant);
				TextView tw_comment = (TextView) v.findViewById(R.id.comment);
				// The fields are filled from the row's displayed text, not from the cursor. So the
				// participant is the name VirtualsViewBinder chose, which may come from the user
				// column.
				fragment.fillFields(tw_part.getText(), tw_comment.getText());
			}
		}
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Give some text to display if there is no data.
		a(b(R.string.please_update));		
		
		// The entries to bind to each of the views
		String[] from = new String[] { "recipient", "dateTime", "comment", "amount" };
		
		// The views to bind entries to
		int[] to = new int[] { R.id.participant, R.id.datetime, R.id.comment, R.id.amount };
		
		// Use adapter to bind entry data to layout elements
		adapter = new android.support.a.f.n(j(), R.layout.listitem_virtuals, null, from, to, 0);
		// The from and to arrays pair up by index, so keep them in the same order.
		// VirtualsViewBinder returns false for the comment view, which leaves that view to the
		// adapter's default binding.
		adapter.a(new VirtualsViewBinder(this));
		// Needs refreshLayout, which SwipeRefreshListFragment sets only while building its view.
		// If that has not run yet, this throws NullPointerException.
		setOnRefreshListener(new VirtualsRefreshListener(this));
        a(adapter);
        a(false);
		
		// Start loading data from the content provider
	    r().a(0, null, this);
		
	}


}
