package app.widget;

import android.view.View;
import android.view.ViewGroup;

import com.nhaarman.listviewanimations.ArrayAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * A list adapter for a StickyListHeadersListView. By default all rows share one empty header;
 * lists with sections override getHeaderId and getHeaderView.
 */
public abstract class StickyHeaderAdapter<T> extends ArrayAdapter<T> implements StickyListHeadersAdapter {

    @Override
    public long getHeaderId(int position) {
        // Every row has the same id, so the library shows one header for the whole list.
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused. The new View has no content, so the default header is blank.
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
