/*
 * Fills grid cells from a list of ServiceTile entries, one icon and one title per cell, using the
 * gridview_layout_rech layout. A cell is inflated only when getView gets no recycled view; its
 * icon and label are then looked up once and kept in a GridRechViewHolder set as the view's tag.
 * Each bind sets both from items at the position. Errors while binding are sent to ErrorLogger
 * with TAG, and the view comes back unchanged.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normenia.R;

import java.util.List;

import logging.ErrorLogger;
import app.model.ServiceTile;
import app.widget.StickyHeaderAdapter;

public class GridRechAdapter extends StickyHeaderAdapter<String> {
    public static final String TAG = GridRechAdapter.class.getSimpleName();
    public final Context context;
    public List<ServiceTile> items;
    public LayoutInflater inflater;
    public String subtitle;

    public GridRechAdapter(Context context, List<ServiceTile> items, String section) {
        this.context = context;
        this.items = items;
        this.subtitle = section;
        this.inflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Read from the live list on each call, so an empty list yields no cells and getView is
        // not asked for any position.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridRechViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_layout_rech, parent, false);
            holder = new GridRechViewHolder();
            holder.icon = convertView.findViewById(R.id.android_gridview_image);
            holder.label = convertView.findViewById(R.id.android_gridview_text);
            convertView.setTag(holder);
        } else {
            // A recycled view from this adapter carries the GridRechViewHolder set in the branch
            // above, so the lookups are not repeated.
            holder = (GridRechViewHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                holder.icon.setImageResource(items.get(position).getIconResId());
                holder.label.setText(items.get(position).getTitle());
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
        //Returns the view for a specific item on the list
        return convertView;
    }

    @Override public boolean hasStableIds() {
        return true;
    }

    public static class GridRechViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
