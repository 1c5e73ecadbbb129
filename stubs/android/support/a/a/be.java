/*
 * Stand-in for the support library's ListFragment under its short name: an l whose default view
 * holds a ListView, its empty text and a progress bar shown until the list is.
 */
package android.support.a.a;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class be extends l {
    private ListView listView;
    private TextView emptyView;
    private ProgressBar progress;
    private FrameLayout listContainer;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        progress = new ProgressBar(inflater.getContext());
        progress.setVisibility(View.GONE);
        root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        listContainer = new FrameLayout(inflater.getContext());
        root.addView(listContainer, -1, -1);
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        listContainer.addView(emptyView, -1, -1);
        listView = new ListView(inflater.getContext());
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                a((ListView) parent, view, position, id);
            }
        });
        listContainer.addView(listView, -1, -1);
        return root;
    }

    public ListView a() {
        return listView;
    }

    public void a(CharSequence text) {
        emptyView.setText(text);
    }

    public void a(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void a(boolean shown) {
        i(shown);
    }

    public void i(boolean shown) {
        progress.setVisibility(shown ? View.GONE : View.VISIBLE);
        listContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public void a(ListView list, View view, int position, long id) {
    }
}
