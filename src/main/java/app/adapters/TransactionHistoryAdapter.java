/*
 * Shows a user's transaction records in a sticky-header list. The user can narrow them with a text
 * search, load more rows page by page, raise a refund complaint on a row and share a row as plain
 * text. Binding the last row in getView calls fetchHistory, and its loader reports back through
 * onResult. A HISTORY result appends AppData.historyList to both the shown list and allItems, and
 * an ELSE result clears the static AppConfig.featureEnabled flag that gates all further paging.
 * The refund path runs from onClick through a confirmation dialog and requestRefund to onResult
 * with COMP or ERROR.
 */
package app.adapters;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ActionListener2;
import app.listener.ResponseListener;
import app.model.ComplainStatus;
import app.model.ComplainStatus;
import app.network.TransactionListLoader;
import app.network.CompletionLoader;
import app.session.SessionManager;
import app.data.AppData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("All")
public class TransactionHistoryAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    /**
     * Used for inflating, dialogs, string lookups, the session and starting the share chooser.
     */
    public final Context context;
    public LayoutInflater inflater;
    /**
     * One dialog serves both paging and refund requests, and the user cannot cancel it, so only
     * hideProgress in onResult closes it.
     */
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token sent with every request, and the name and user name put into shared
     * text.
     */
    public SessionManager session;
    /**
     * Called with an empty ComplainStatus after a COMP response; it may be null, which onResult
     * checks.
     */
    public ActionListener2 listener;
    /**
     * The very list object the caller passed in, so filtering and paging change the caller's list
     * as well.
     */
    public List<ComplainStatus> items;
    /**
     * Always this adapter, so both loaders deliver their results to onResult.
     */
    public ResponseListener responseListener;
    public int index = 0;
    /**
     * userId, accountId, startDate and endDate are stored only to be passed to fetchHistory each
     * time another page is needed.
     */
    public String userId;
    public String startDate;
    public String accountId;
    public String endDate;
    public List<ComplainStatus> allItems;
    /**
     * A snapshot of the first records; nothing in this class changes it after construction.
     */
    public List<ComplainStatus> backupItems;
    /** The offset of the last page asked for, so that binding the last row again asks once. */
    private String requestedOffset;
    /**
     * Passed to ErrorLogger as the message logged before each recorded exception.
     */
    public static final String TAG = TransactionHistoryAdapter.class.getSimpleName();

    /**
     * The records list is kept by reference and is the list the adapter shows, so filterItems and
     * paging change the caller's list in place. allItems starts as a copy taken here and gains each
     * page loaded; filtering always works from it, never from what is currently shown.
     */
    public TransactionHistoryAdapter(Context context, List<ComplainStatus> records, ActionListener2 callback, String user, String ac, String start, String end) {
        this.context = context;
        this.items = records;
        this.listener = callback;
        this.responseListener = this;
        this.userId = user;
        this.accountId = ac;
        this.startDate = start;
        this.endDate = end;
        session = new SessionManager(context);
        // Cancelable false keeps back presses from dismissing the dialog while a request runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        // Used by getView; getHeaderView inflates through LayoutInflater.from instead.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<ComplainStatus>();
        allItems.addAll(items);
        backupItems=new ArrayList<ComplainStatus>();
        backupItems.addAll(items);
    }

    /**
     * Caches a row's views in the row's tag so a recycled row skips findViewById.
     */
    public static class HistoryItemHolder {
        public TextView deduction, summary, time, transStatus, amount, requestRefund, share;
        public CardView requestRefundCard;
    }

    /**
     * Has no fields; it only marks header views as already inflated.
     */
    public static class HistoryHeaderHolder {
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Parses a timestamp of the form yyyy-MM-dd'T'HH:mm:ss and reformats it as day-month-year with
     * a 12-hour clock, so a time of 14:05:30 becomes 02:05 PM. DateFormat.parse ignores text after
     * the seconds, such as fractional seconds. Input that cannot be parsed, null included, is
     * returned unchanged and only printed, not logged. Both formats use the default locale, so the
     * AM/PM marker follows it.
     */
    public final String formatDateTime(String timestamp) {
        String dateString = timestamp;
        try{
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date);
            dateString = formattedDate;
            return dateString;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Rebuilds the shown list from allItems on each call. An empty query restores every row;
     * otherwise a row is kept when its balance, status, deduction or transaction id contains the
     * query, compared in lower case. The else-if chain adds a row once even when several fields
     * match; for example, the query pend keeps a row whose status is PENDING. A null field throws
     * after items has been cleared, so the list keeps only the rows matched before it. A null
     * query throws before anything is cleared.
     */
    public void filterItems(String query) {
        try {
            query = query.toLowerCase(Locale.getDefault());
            items.clear();
            if (query.length() == 0) {
                items.addAll(allItems);
            } else {
                // Pages appended by onResponse go into allItems too, so a filter covers them.
                for (ComplainStatus stringItem : allItems) {
                    if (stringItem.getBalance().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getStatus().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getDeduction().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getTransactionId().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    }
                }
            }
            // Needed because items is changed in place; without it the list keeps drawing the old
            // rows.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Groups rows in blocks of 100 under one header: positions 0 to 99 give 0, 100 to 199 give 1,
     * and so on.
     */
    @Override
    public long getHeaderId(int position) {
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HistoryHeaderHolder holder;
        if (convertView == null) {
            holder = new HistoryHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Counts the shown, possibly filtered list, not allItems; the paging check relies on this
     * difference.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_history, parent, false);
            holder = new HistoryItemHolder();
            holder.deduction = convertView.findViewById(R.id.deduction);
            holder.transStatus = convertView.findViewById(R.id.trans_status);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.summary = convertView.findViewById(R.id.summary);
            holder.time = convertView.findViewById(R.id.time);
            holder.share = convertView.findViewById(R.id.share);
            holder.requestRefundCard = convertView.findViewById(R.id.request_refund_card);
            holder.requestRefund = convertView.findViewById(R.id.request_refund);
            // Registered once at inflation; the row position reaches onClick through the view tags
            // set at each bind.
            holder.share.setOnClickListener(this);
            holder.requestRefund.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (HistoryItemHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                // The deduction decides the sign: a negative value such as -25 is shown red with
                // debitSuffix, and zero or positive is shown green with creditSuffix. The original
                // text, not the parsed number, is displayed. Text that is not a number throws
                // NumberFormatException, and the rest of this row is not bound.
                double amount = Double.parseDouble(items.get(position).getDeduction());
                if (amount < 0) {
                    holder.deduction.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                    holder.deduction.setTextColor(Color.parseColor("#FFFF0000"));
                } else {
                    holder.deduction.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                    holder.deduction.setTextColor(Color.parseColor("#32C24D"));
                }
                holder.amount.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                holder.transStatus.setText(items.get(position).getStatus());
                holder.summary.setText(items.get(position).getSummary());
                try {
                    // The server value null arrives as text and is shown as is; other values are
                    // parsed and shown as date over time on two lines. A parse failure falls back
                    // to the raw text and is logged.
                    if (!items.get(position).getDateTime().equals("null")) {
                        String s = items.get(position).getDateTime();
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm aa");
                        holder.time.setText(sdf.format(date).toString());
                    } else {
                        holder.time.setText(items.get(position).getDateTime());
                    }
                } catch (Exception e) {
                    holder.time.setText(items.get(position).getDateTime());
                    ErrorLogger.getInstance().log(TAG);
                    ErrorLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // Status is matched case-sensitively. SUCCESS and PENDING rows show the refund
                // card with the row's status text. Any other status hides both views with
                // INVISIBLE, which keeps their space in the layout, while the text is still set.
                if (items.get(position).getStatus().equals("SUCCESS")) {
                    holder.requestRefund.setText(items.get(position).getStatusText());
                    holder.requestRefundCard.setVisibility(View.VISIBLE);
                    holder.requestRefund.setVisibility(View.VISIBLE);
                } else if (items.get(position).getStatus().equals("PENDING")) {
                    holder.requestRefund.setText(items.get(position).getStatusText());
                    holder.requestRefundCard.setVisibility(View.VISIBLE);
                    holder.requestRefund.setVisibility(View.VISIBLE);
                } else {
                    holder.requestRefund.setText(items.get(position).getStatusText());
                    holder.requestRefundCard.setVisibility(View.INVISIBLE);
                    holder.requestRefund.setVisibility(View.INVISIBLE);
                }
                // Stored on every bind so a recycled view points at the row it now shows.
                holder.share.setTag(position);
                holder.requestRefund.setTag(position);
            }

            // Reaching the last row loads the next page
            if (position == getCount() - 1) {
                String offset = Integer.toString(getCount());
                if (AppConfig.featureEnabled) {
                    // Further pages are requested only after at least 50 rows are loaded and while
                    // the shared AppConfig.featureEnabled flag is on, and not while a search has
                    // narrowed the list. The current row count is sent as the offset, so 50 rows
                    // request from offset 50, once.
                    if (getCount() >= 50 && getCount() == allItems.size() && !offset.equals(requestedOffset)) {
                        // Recorded before the call, so binding the last row again while the
                        // request is in flight does not repeat it. It stays recorded even if
                        // fetchHistory finds no connection, so the same offset is not asked for
                        // again while the row count stays the same.
                        requestedOffset = offset;
                        fetchHistory(offset, AppConfig.defaultPageSize, userId, accountId, startDate, endDate);
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Sends one page request through TransactionListLoader, whose result comes back to onResult.
     * The parameters are mapped as given: lastId to keyOffset, limit to keyRows, userId to
     * keyFromDate, accountId to keyToDate, fromDate to keyMn and toDate to keyStatus. Without a
     * connection only an alert is shown; there is no progress dialog and no request.
     */
    public final void fetchHistory(String lastId, String limit, String userId, String accountId, String fromDate, String toDate) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> headers = new HashMap<>();
                String endpoint = AppConfig.transactionsUrl;
                String status = "";
                // The value ALL is sent as an empty status; any other value is sent unchanged.
                if (toDate.equals("ALL")) {
                    status = "";
                } else {
                    status = toDate;
                }
                headers.put(AppConfig.keyApiToken, session.getUserApiToken());
                headers.put(AppConfig.keyOffset, lastId);
                headers.put(AppConfig.keyRows, limit);
                headers.put(AppConfig.keyFromDate, userId);
                headers.put(AppConfig.keyToDate, accountId);
                headers.put(AppConfig.keyMn, fromDate);
                headers.put(AppConfig.keyStatus, status);
                headers.put(AppConfig.keyFormat, AppConfig.keyJson);
                TransactionListLoader.getInstance(context).sendRequest(responseListener, endpoint, headers);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Files a complaint for one transaction id through CompletionLoader; onResult answers with
     * COMP on success or with ERROR and the server message. Offline, only the connection alert
     * appears.
     */
    public final void requestRefund(String reqId) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> headers = new HashMap<>();
                String endpoint = AppConfig.complaintUrl;
                headers.put(AppConfig.keyApiToken, session.getUserApiToken());
                headers.put(AppConfig.keyRequestId, reqId);
                headers.put(AppConfig.keyFormat, AppConfig.keyJson);
                CompletionLoader.getInstance(context).sendRequest(responseListener, endpoint, headers);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * The guard keeps a second request from showing the dialog again while it is already up.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so onResult can call it even when no dialog was shown.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The row position comes from the tag set in getView and unboxes to int; a view without a tag
     * throws, and the exception is only logged. The transaction id is read before the switch, so
     * the checks and the confirm callback use the same value.
     */
    @Override
    public void onClick(View view) {
        try {
            int position = (int) view.getTag();
            String rawRequest = items.get(position).getTransactionId();
            switch (view.getId()) {
                case R.id.request_refund:
                    SweetAlertDialog dialog;
                    // A refund is offered only when the status text is exactly Complain and the
                    // transaction id is non-empty. Confirming dismisses the dialog and then calls
                    // requestRefund, while cancelling only dismisses. A missing id or any other
                    // status text shows an alert and sends nothing.
                    if (items.get(position).getStatusText().equals("Complain")) {
                        if (rawRequest != null && rawRequest.length() > 0) {
                            dialog = new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.are)).setContentText(context.getResources().getString(R.string.refund))
                                    .setCancelText(context.getResources().getString(R.string.no)).setConfirmText(context.getResources().getString(R.string.yes))
                                    .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialogInterface) {
                                            dialogInterface.dismissWithAnimation();
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialogInterface) {
                                            dialogInterface.dismissWithAnimation();
                                            requestRefund(rawRequest);
                                        }
                                    });
                            dialog.show();
                        } else {
                            dialog = new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.req_not));
                            dialog.show();
                        }
                    } else {
                        dialog = new SweetAlertDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.sorry));
                        dialog.show();
                    }
                    break;

                // Builds a plain-text summary from the session user's name and user name plus this
                // row's fields, with the time run through formatDateTime, and offers it through an
                // ACTION_SEND chooser. Any failure here shows a centred toast instead of reaching
                // the outer catch.
                case R.id.share:
                    try {
                        String time = formatDateTime(items.get(position).getDateTime());
                        String shareBody = "Name : " + session.getFirstName() + " " + session.getLastName() + "\nUser ID : " +
                                session.getUserName() + "\nDate Time : " + time + "\nSummary : " + items.get(position).getSummary() +
                                "\nDeduction Amount : " + AppConfig.rupeePrefix + items.get(position).getDeduction() + "\nBalance : " + AppConfig.rupeePrefix + items.get(position).getBalance() +
                                "\nTransaction Status : " + items.get(position).getStatus() + "\nTransaction ID : " + items.get(position).getTransactionId() + "\n";
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Every response first hides the progress dialog. HISTORY appends the loaded page, and ELSE
     * turns paging off for every adapter that reads the static flag. COMP reports success and
     * notifies the listener, ERROR shows the server message, and any other type shows a generic
     * server error.
     */
    @Override
    public void onResult(String responseType, String message) {
        try {
            SweetAlertDialog messageDialog;
            hideProgress();
            if (responseType.equals("HISTORY")) {
                // This size check is always true whenever zeroIndex is 0 or less. Each page is
                // asked for once and appended as it arrives, to the rows searches start from too.
                if (AppData.historyList.size() >= AppConfig.zeroIndex) {
                    items.addAll(AppData.historyList);
                    allItems.addAll(AppData.historyList);
                    // Turns paging back on after a page arrives, including after an earlier ELSE;
                    // the larger row count gives the next last-row bind a new offset.
                    AppConfig.featureEnabled = true;
                    notifyDataSetChanged();
                }
            } else if (responseType.equals("ELSE")) {
                AppConfig.featureEnabled = false;
            } else if (responseType.equals("COMP")) {
                messageDialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success)).setContentText(message);
                messageDialog.show();
                if (listener != null) {
                    // The ComplainStatus passed on carries no data set here; it only signals that
                    // a complaint succeeded.
                    ComplainStatus complainStatus=new ComplainStatus();
                    listener.onAction(complainStatus);
                }
            } else if (responseType.equals("ERROR")) {
                messageDialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops)).setContentText(message);
                messageDialog.show();
            } else {
                messageDialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
