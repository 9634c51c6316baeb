/*
 * Binds a list of ServiceTile entries to grid cells, each showing an icon and a title. getView
 * inflates gridview_layout only when no recycled cell is passed in. It caches the icon and label
 * views in a GridViewHolder stored as the cell's tag, then fills them from the entry at the given
 * position. Any exception while filling a cell is reported through ErrorLogger, and the cell is
 * returned as it was.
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

public class GridAdapter extends StickyHeaderAdapter<String> {
    public static final String TAG = GridAdapter.class.getSimpleName();
    public final Context context;
    /**
     * Kept by reference, not copied, so getCount and getView see the caller's changes to this list
     * once the grid is told the data changed.
     */
    public List<ServiceTile> items;
    public LayoutInflater inflater;
    public String subtitle;

    public GridAdapter(Context context, List<ServiceTile> items, String section) {
        this.context = context;
        this.items = items;
        this.subtitle = section;
        this.inflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_layout, parent, false);
            holder = new GridViewHolder();
            holder.icon = convertView.findViewById(R.id.android_gridview_image);
            holder.label = convertView.findViewById(R.id.android_gridview_text);
            // Storing the holder as the tag lets a recycled cell skip the findViewById lookups on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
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

    public static class GridViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
