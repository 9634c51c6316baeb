/*
 * Shows downline users one row each, with name and username, mobile and balance, and narrows the
 * rows by a search text. The constructor keeps the given list as the full set and copies it into
 * the visible list. getCount and getView read only the visible list, and filter rebuilds that list
 * from the full set and then asks the list to redraw.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normenia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.AppConfig;
import app.listener.ActionCallback;
import app.model.DownlineUser;
import app.widget.StickyHeaderAdapter;

/**
 * Rows of downline users (username, name, mobile, balance), narrowed by filter().
 */
public class UserListAdapter extends StickyHeaderAdapter<String> {
    private final LayoutInflater inflater;
    private final List<DownlineUser> allUsers;
    /**
     * The visible rows are a list this adapter owns, while allUsers is the caller's list, so
     * filtering never removes anyone from the caller's data.
     */
    private final List<DownlineUser> users = new ArrayList<>();
    public ActionCallback callback;

    public UserListAdapter(Context context, List<DownlineUser> users, ActionCallback callback) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept by reference, not copied.
        this.allUsers = users == null ? new ArrayList<>() : users;
        this.users.addAll(this.allUsers);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is handed in, so only new rows are inflated.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.list_user, parent, false);
        DownlineUser user = users.get(position);
        ((TextView) row.findViewById(R.id.name)).setText(user.getName() + " (" + user.getUsername() + ")");
        ((TextView) row.findViewById(R.id.mobile)).setText(user.getMobile());
        ((TextView) row.findViewById(R.id.balance)).setText(AppConfig.rupeePrefix + user.getBalance());
        return row;
    }

    /** Keeps the users whose username, name or mobile contains the text. */
    public void filter(String text) {
        users.clear();
        for (DownlineUser user : allUsers) {
            // Only the joined fields are lower-cased, so the text must already be lower case to
            // match letters. An empty text keeps every user, and a null text throws. Example:
            // username ab12, name Ravi and mobile 98 give "ab12 ravi 98", which "ravi 98" matches
            // across fields.
            if (text.isEmpty() || (user.getUsername() + " " + user.getName() + " " + user.getMobile()).toLowerCase(Locale.getDefault()).contains(text)) {
                users.add(user);
            }
        }
        // Without this the list keeps showing the old rows and count.
        notifyDataSetChanged();
    }
}
