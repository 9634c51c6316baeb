/*
 * Shows notification items as rows with a formatted time and a message, and lets the user delete
 * one after a confirmation dialog. getView binds each row by position and tags its delete icon
 * with that position. onClick reads the tag, asks for confirmation, and deleteNotification posts
 * the item's id through StatusRequestLoader with the adapter itself as listener. onResult then
 * calls the ActionCallback on "SUCCESS" or shows the returned text in a dialog. The adapter never
 * removes the row on its own; rows come from the caller's list, grouped under sticky headers a
 * hundred at a time.
 */
package app.notifications;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normenia.R;

import app.network.StatusRequestLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listener.ActionCallback;
import app.listener.ResponseListener;

import model.NotificationItem;

import app.session.SessionManager;

import app.config.AppConfig;
import app.config.NetworkUtils;

public class NotificationAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    public static final String TAG = NotificationAdapter.class.getSimpleName();
    public final Context context;
    /**
     * The caller's list itself is assigned here, not copied, so rows reflect that list as it is at
     * each bind.
     */
    public List<NotificationItem> notifications;
    public ResponseListener listener;
    public ActionCallback callback;
    public SessionManager session;
    public ProgressDialog progressDialog;
    public LayoutInflater inflater;
    public List<NotificationItem> notificationsBackup;
    public List<NotificationItem> notificationsCopy;

    /**
     * @param context   Current context, it will be used to access resources.
     * @param courses   The list that this adapter will use as its data source.
     * @param c         The callback listener for actions btn clicks.
     */
    public NotificationAdapter(Context context, List<NotificationItem> courses, ActionCallback c) {
        this.context = context;
        this.notifications =  courses;
        // Routes the result of each delete request back to this adapter's onResult.
        this.listener = this;
        this.callback = c;
        this.session = new SessionManager(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both lists take a snapshot of the contents at construction; later changes to
        // notifications do not reach them.
        notificationsBackup = new ArrayList<>();
        notificationsBackup.addAll(notifications);

        notificationsCopy = new ArrayList<>();
        notificationsCopy.addAll(notifications);


    }


    // Groups every hundred rows under one header.
    @Override
    public long getHeaderId(int position) {
        // Integer division: positions 0–99 give header 0, and position 250 gives header 2.
        return position / 100;
    }


    /**
     * Sends the API token, the item id and the format key. When offline it only shows a dialog and
     * sends nothing. Exceptions are logged and not rethrown.
     */
    public final void deleteNotification(String id) {
        try {
            //check internet connection
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyId, id);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                StatusRequestLoader.getInstance(context).sendRequest(listener, AppConfig.clearNotificationsUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }

        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns the input pattern into a 12-hour day-month-year form. parse reads from the start of
     * the string, so trailing text after the seconds is ignored. Any parse failure, including null
     * input, returns the input unchanged.
     */
    public final String formatDate(String date) {

        String str = "";
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date convertedDate = dateFormat.parse(date);
            dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            str = dateFormat.format(convertedDate);
        } catch (Exception e) {
            e.printStackTrace();
            str = date;
        }

        return str;
    }


    /**
     * Headers only recycle an empty holder and bind no data, so each header shows the layout as
     * inflated.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }


        return convertView;
    }


    @Override
    public int getCount() {
        // The row count comes from notifications, not from any items held by the superclass.
        return notifications.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder;
        if (convertView == null) {

            // The click listener is set only when a view is first inflated; recycled views keep
            // it.
            convertView = inflater.inflate(R.layout.item_msg, parent, false);
            holder = new ItemHolder();
            holder.timeView = convertView.findViewById(R.id.text_time);
            holder.messageView = convertView.findViewById(R.id.text_msg);
            holder.deleteButton = convertView.findViewById(R.id.ic_delete);
            holder.deleteButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        try {
            // With an empty list nothing is bound, so a recycled view keeps its previous text.
            if (notifications.size() > 0 && notifications != null) {

                if (notifications.get(position).getTimestamp() != null) {
                    holder.timeView.setText(formatDate(notifications.get(position).getTimestamp()));
                } else {
                    // Passes the null timestamp straight to the TextView instead of formatting it.
                    holder.timeView.setText(notifications.get(position).getTimestamp());
                }

                holder.messageView.setText(notifications.get(position).getMessage());
                // Re-tagged on every bind because recycled views move between positions, and
                // onClick depends on this tag.
                holder.deleteButton.setTag(position);


            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * View click listener.
     *
     * @param v The view that was clicked. We can get it's tag.
     */
    @Override
    public void onClick(View v) {
        try {
            // The position is fixed when the icon is clicked, but the item is read from the list
            // only once the user confirms.
            final int position = (int) v.getTag();
            if (v.getId() == R.id.ic_delete) {
                    new SweetAlertDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.delete_notifications))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog d) {
                                    d.dismissWithAnimation();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog d) {
                            d.dismissWithAnimation();
                            deleteNotification(notifications.get(position).getId());
                        }
                    }).show();


            }

        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * On Result Response.
     *
     * @param statusCode   Response status code
     * @param responseCode Response Code
     */
    @Override
    public void onResult(String statusCode, String responseCode) {
        try {
            // Only "SUCCESS" counts as success. Any other code shows the second argument as the
            // dialog text.
            if (statusCode.equals("SUCCESS")) {
                if (callback!=null){
                    // The callback receives three empty strings; with a null callback the success
                    // is silently dropped.
                    callback.onAction("", "", "");
                }
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getString(R.string.oops))
                        .setContentText(responseCode)
                        .show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Caches the row's views so recycled rows skip findViewById.
     */
    public static class ItemHolder {
        public TextView timeView;
        public TextView messageView;
        public ImageView deleteButton;


    }

    public static class HeaderHolder {

    }

    static {
        // Runs once when the class loads and turns on AppCompat vector drawables from resources
        // for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


}
