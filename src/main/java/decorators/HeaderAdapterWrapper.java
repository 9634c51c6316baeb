/*
 * Decorates a BaseAdapter whose root adapter also implements StickyListHeadersAdapter. Header
 * calls pass through to that root. Each header fades in through the same ViewAnimator that
 * addListener sets up for the rows. Until addListener has run, headers come back without
 * animation.
 */
package decorators;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.ViewAnimator;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import wrappers.StickyScrollListener;

/**
 * Gives a decorated sticky-header adapter to a StickyListHeadersListView and fades its headers in
 * as the rows appear.
 */
public class HeaderAdapterWrapper extends BaseAdapterDecorator implements StickyListHeadersAdapter {
    /**
     * Null until addListener runs. getHeaderView skips the fade while it is null.
     */
    private ViewAnimator viewAnimator;

    public HeaderAdapterWrapper(BaseAdapter adapter) {
        super(adapter);
    }

    public void addListener(StickyScrollListener listener) {
        setListViewWrapper(listener);
        viewAnimator = new ViewAnimator(listener);
    }

    public ViewAnimator getViewAnimator() {
        return viewAnimator;
    }

    private StickyListHeadersAdapter headers() {
        // Casts the innermost adapter. A root that is not a StickyListHeadersAdapter throws
        // ClassCastException on the first header call.
        return (StickyListHeadersAdapter) getRootAdapter();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View header = headers().getHeaderView(position, convertView, parent);
        if (viewAnimator != null) {
            // Alpha goes from 0 to 1, and the animator decides by position whether this header
            // still needs animating.
            viewAnimator.animateViewIfNecessary(position, header, new Animator[]{ObjectAnimator.ofFloat(header, "alpha", 0, 1)});
        }
        return header;
    }

    @Override
    public long getHeaderId(int position) {
        return headers().getHeaderId(position);
    }
}
