/*
 * Fills a grid of menu tiles from a list of FormField items, one tile per item. getView loads each
 * tile's image with ImageLoader from the item's name and sets its label to the item's code,
 * reusing recycled tiles through a holder.
 */
package app.adapters;

import com.nhaarman.listviewanimations.ArrayAdapter;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normenia.R;

import app.model.FormField;
import image.ImageLoader;

import java.util.List;

public class MenuGridAdapter extends ArrayAdapter<String> {

    public static final String TAG = MenuGridAdapter.class.getSimpleName();

    public final Context context;
    public List<FormField> items;
    public String label;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;

    public MenuGridAdapter(Context ctx, List<FormField> items, String label) {
        this.context = ctx;
        this.items = items;
        this.label = label;
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridHolder holder;
        if (convertView == null) {
            // A tile is inflated only when there is no recycled view. Otherwise its holder is
            // taken from the tag set here.
            convertView = inflater.inflate(R.layout.gridview_layout_op, parent, false);
            holder = new GridHolder();

            holder.gridImage = convertView.findViewById(R.id.android_gridview_image);
            holder.gridText = convertView.findViewById(R.id.android_gridview_text);

            convertView.setTag(holder);
        } else {
            holder = (GridHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0) {
                if (items != null) {

                    // Any exception while binding is only logged, and the tile is returned as it
                    // was, so a recycled tile can keep its earlier image and text.
                    ImageLoader.load(holder.gridImage, items.get(position).getName(), null);
                    holder.gridText.setText(items.get(position).getCode());
                }
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Holds a tile's two views, so findViewById runs only when a tile is first inflated.
     */
    public static class GridHolder {
        public ImageView gridImage;
        public TextView gridText;
    }

}
