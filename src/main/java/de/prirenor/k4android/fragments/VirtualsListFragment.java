package de.prirenor.k4android.fragments;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.prirenor.k4android.R;
import de.prirenor.k4android.database.KassenContentProvider;

/**
 * Shows the rows behind KassenContentProvider.VIRTUALS_URI. A swipe refresh goes through
 * VirtualsRefreshListener.
 */
public class VirtualsListFragment extends SwipeRefreshListFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private SimpleCursorAdapter adapter;

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// "dateTime DESC" puts the newest entry at the top of the list.
		return new CursorLoader(getActivity(), KassenContentProvider.VIRTUALS_URI, null, null, null, "dateTime DESC");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		adapter.swapCursor(null);
	}
	
	public void swapCursorAndShow(Loader<Cursor> loader, Cursor data) {
		// Swap the new cursor in.
		adapter.swapCursor(data);
		
		// The list should now be shown.
        if (isResumed()) {
            setListShown(true);
        } else {
            setListShownNoAnimation(true);
        }	
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		swapCursorAndShow(loader, data);		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// If the fragment is missing or isInLayout() is false, a click does nothing.
		VirtualsFragment fragment = (VirtualsFragment) getFragmentManager().findFragmentById(R.id.fragment_virtuals);
		if(fragment != null) {
			if(fragment.isInLayout()) {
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Give some text to display if there is no data.
		setEmptyText(getString(R.string.please_update));		
		
		// The entries to bind to each of the views
		String[] from = new String[] { "recipient", "dateTime", "comment", "amount" };
		
		// The views to bind entries to
		int[] to = new int[] { R.id.participant, R.id.datetime, R.id.comment, R.id.amount };
		
		// Use adapter to bind entry data to layout elements
		adapter = new SimpleCursorAdapter(getActivity(), R.layout.listitem_virtuals, null, from, to, 0);
		// The from and to arrays pair up by index, so keep them in the same order.
		// VirtualsViewBinder returns false for the comment view, which leaves that view to the
		// adapter's default binding.
		adapter.setViewBinder(new VirtualsViewBinder(this));
		// Needs refreshLayout, which SwipeRefreshListFragment sets only while building its view.
		// If that has not run yet, this throws NullPointerException.
		setOnRefreshListener(new VirtualsRefreshListener(this));
        setListAdapter(adapter);
        setListShown(false);
		
		// Start loading data from the content provider
	    getLoaderManager().initLoader(0, null, this);
		
	}


}
