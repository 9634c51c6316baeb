/*
 * Adapts a StickyListHeadersListView to the ListViewWrapper interface of ListViewAnimations by
 * forwarding each call. Child lookups and child counts go to the inner list through getListChildAt
 * and getListChildCount, and getListView returns the wrapped list, so the animations act on the
 * inner list's rows instead of the outer view's own children.
 */
package wrappers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.nhaarman.listviewanimations.util.ListViewWrapper;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lets the list animations find the rows of a StickyListHeadersListView.
 */
public class StickyScrollListener implements ListViewWrapper {
    private final StickyListHeadersListView listView;

    public StickyScrollListener(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    @Override
    public ViewGroup getListView() {
        // Callers that need the real ListView get the inner one, not the outer wrapper view.
        return listView.getWrappedList();
    }

    @Override
    public View getChildAt(int index) {
        // The index counts the inner list's attached rows, matching getChildCount below.
        return listView.getListChildAt(index);
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public int getCount() {
        return listView.getCount();
    }

    @Override
    public int getChildCount() {
        return listView.getListChildCount();
    }

    @Override
    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    @Override
    public int getPositionForView(View view) {
        return listView.getPositionForView(view);
    }

    @Override
    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    @Override
    public void smoothScrollBy(int distance, int duration) {
        listView.smoothScrollBy(distance, duration);
    }
}
