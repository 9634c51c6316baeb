/*
 * Shows the user's payment requests in a sticky-header list and lets each one be deleted after
 * confirmation. getView binds amount, mode, type, status, formatted time and info, and stores the
 * row position on the delete button. onClick reads that position back, asks for confirmation and
 * passes the item's id to deleteRequest. The reply arrives in onResult, which closes the progress
 * dialog, reports SUCCESS to the ActionCallback and shows the message in a dialog. The adapter
 * never removes the row itself.
 */
package app.adapters;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ActionCallback;
import app.listener.ResponseListener;
import app.model.MyPaymentRequest;
import app.network.StatusRequestLoader;
import app.session.SessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRequestsAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    public static final String TAG = MyRequestsAdapter.class.getSimpleName();

    public final Context context;
    public List<MyPaymentRequest> items;
    public int offset = 0;
    public ActionCallback listener;
    /**
     * Set to this in the constructor, so delete replies come back to onResult.
     */
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public SessionManager session;
    public LayoutInflater inflater;
    public List<MyPaymentRequest> allItems;
    public List<MyPaymentRequest> snapshot;


    public MyRequestsAdapter(Context ctx, List<MyPaymentRequest> items, ActionCallback listener) {
        this.context = ctx;
        this.items = items;
        this.callback = this;
        this.listener = listener;
        session = new SessionManager(ctx);
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        allItems.addAll(items);
        snapshot = new ArrayList<>();
        snapshot.addAll(items);
    }

    @Override
    public long getHeaderId(int position) {
        // Rows are grouped by hundreds, with positions 0 to 99 under header 0 and so on. The
        // header layout is inflated with no data bound, so every header looks the same.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        RequestHeaderHolder headerHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            headerHolder = new RequestHeaderHolder();
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (RequestHeaderHolder) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        RequestHolder transactionHolder;
        // The delete listener is attached once per inflated row. The row's position travels in the
        // button's tag instead.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_myreq, parent, false);
            transactionHolder = new RequestHolder();

            transactionHolder.amount = convertView.findViewById(R.id.amt);
            transactionHolder.mode = convertView.findViewById(R.id.mode);
            transactionHolder.type = convertView.findViewById(R.id.type);
            transactionHolder.status = convertView.findViewById(R.id.status);
            transactionHolder.time = convertView.findViewById(R.id.time);
            transactionHolder.info = convertView.findViewById(R.id.info);
            transactionHolder.delete = convertView.findViewById(R.id.delete);
            transactionHolder.delete.setOnClickListener(this);

            convertView.setTag(transactionHolder);
        } else {
            transactionHolder = (RequestHolder) convertView.getTag();
        }

        try {

            if (items.size() > 0) {
                if (items != null) {

                    transactionHolder.amount.setText(AppConfig.rupeePrefix + items.get(position).getAmount());
                    transactionHolder.mode.setText(items.get(position).getMode());
                    transactionHolder.type.setText(items.get(position).getType());
                    transactionHolder.status.setText(items.get(position).getStatus());

                    try {
                        // The literal text null, or a timestamp that fails to parse, is shown raw.
                        // Otherwise the value is reformatted to day-month-year, with the 12-hour
                        // time and AM/PM marker on a second line.
                        if (!items.get(position).getDateTime().equals("null")) {
                            Date date;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            date = sdf.parse(items.get(position).getDateTime());
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa");
                            transactionHolder.time.setText(formatter.format(date));
                        } else {
                            transactionHolder.time.setText(items.get(position).getDateTime());
                        }
                    } catch (Exception e) {
                        transactionHolder.time.setText(items.get(position).getDateTime());
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                        e.printStackTrace();
                    }

                    transactionHolder.info.setText(items.get(position).getInfo());
                    // onClick reads this tag back as the position of the row to delete.
                    transactionHolder.delete.setTag(position);
                }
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
     * Sends a delete for one payment request id with the user's API token. When offline, it only
     * shows an alert and sends nothing. The reply reaches onResult through callback.
     */
    public final void deleteRequest(final String id) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> data = new HashMap<>();
                data.put(AppConfig.keyApiToken, session.getUserApiToken());
                data.put(AppConfig.keyPrId, id);
                data.put(AppConfig.keyFormat, AppConfig.keyJson);
                StatusRequestLoader.getInstance(context).sendRequest(callback, AppConfig.deletePaymentRequestUrl, data);
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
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
     * Checks isShowing, so a second call does nothing.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Checks isShowing, so a request made while the dialog is already up does not show it twice.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View v) {

        try {
            // The position is taken when the button is clicked, but the item is read from items
            // only when the user confirms.
            final int position = (Integer) v.getTag();

            if (v.getId() == R.id.delete) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getResources().getString(R.string.are))
                        .setContentText(context.getResources().getString(R.string.delete_my))
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog dialogInterface) {
                                dialogInterface.dismissWithAnimation();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog dialogInterface) {
                        dialogInterface.dismissWithAnimation();
                        // The id sent is the one at that position in items at the moment of
                        // confirming.
                        deleteRequest(items.get(position).getId());
                    }
                }).show();

            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String response, String message) {

        try {
            hideProgress();

            if (response.equals("SUCCESS")) {
                // The callback is called with three null arguments before the success dialog
                // appears. Any refresh of the list is left to the host.
                listener.onAction(null, null, null);
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();
            } else if (response.equals("FAILED")) {
                // FAILED, ERROR and any other response all show the server's message in the same
                // kind of alert.
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else if (response.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }


        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public static class RequestHeaderHolder {
    }

    /**
     * Views of one request row, looked up once when the row is inflated. delete is a TextView that
     * serves as the button.
     */
    public static class RequestHolder {
        public TextView amount, mode, type, status, time, info, delete;
    }

}
