/*
 * Binds a paged list of transaction rows for a sticky-header list and handles the actions and
 * network calls those rows trigger. getView fills each row and, when the last row is bound, calls
 * requestStatement for the next page. The loader reports back through onResult, which appends the
 * page to both items and allItems and sets the static AppConfig.featureEnabled flag that gates
 * further paging. filter rebuilds items from allItems in place. A row's refund button leads
 * through a confirm dialog and showComplainDialog to submitComplain, whose reply also arrives in
 * onResult, while the share button sends the row as plain text.
 */
package app.adapters;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import logging.ErrorLogger;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ActionListener2;
import app.listener.ResponseListener;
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

/**
 * Row positions travel in view tags and are read back in onClick, so when a click arrives, items
 * must still be the list the rows were bound from.
 */
public class DmrTransactionHistoryAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    public static final String TAG = DmrTransactionHistoryAdapter.class.getSimpleName();

    public final Context context;
    /**
     * The list shown on screen. It is the caller's own list object, so filter and onResult change
     * the caller's list in place.
     */
    public List<ComplainStatus> items;
    public int offset = 0;
    public ActionListener2 listener;
    /**
     * Set to this in the constructor and passed to both loaders, so every network reply comes back
     * to onResult.
     */
    public ResponseListener responseHandler;
    /**
     * One dialog shared by requestStatement and submitComplain. showProgress and hideProgress
     * check isShowing, so repeated calls neither show it twice nor dismiss it twice.
     */
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token for both requests and the user's name and user ID for the shared
     * text.
     */
    public SessionManager session;
    public LayoutInflater inflater;
    /**
     * Every row loaded so far, unfiltered. filter reads from it, and paging in getView compares
     * its size with getCount.
     */
    public List<ComplainStatus> allItems;
    public List<ComplainStatus> snapshot;
    /** The offset of the last page asked for, so that binding the last row again asks once. */
    private String requestedOffset;

    /**
     * Query values kept from the constructor so that each later page uses the same account, date
     * range and status as the first.
     */
    public String accountId;
    public String dateFrom;
    public String dateTo;
    public String filterType;


    public DmrTransactionHistoryAdapter(Context ctx, List<ComplainStatus> items, ActionListener2 listener, String dateFrom, String dateTo, String accountId, String filterType) {
        this.context = ctx;
        this.items = items;
        this.listener = listener;
        this.responseHandler = this;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.accountId = accountId;
        this.filterType = filterType;

        session = new SessionManager(ctx);
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        // This copy gains each page loaded later, in onResponse.
        allItems.addAll(items);
        snapshot = new ArrayList<>();
        snapshot.addAll(items);
    }

    /**
     * Opens a reason form for one transaction. The dialog cannot be cancelled by back or an
     * outside touch, so only its cancel or submit button closes it. A reason that is empty after
     * trimming shows a toast and leaves the form open. Otherwise the form closes and the trimmed
     * reason goes to submitComplain.
     */
    public final void showComplainDialog(final String summary, final String requestId) {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain);
            TextView sum = dialog.findViewById(R.id.summary);
            sum.setText(summary);
            final EditText reason = dialog.findViewById(R.id.input_reason);
            Button cancel = dialog.findViewById(R.id.cancel);
            Button submit = dialog.findViewById(R.id.btn_submit);

            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (reason.getText().toString().trim().length() < 1)
                        Toast.makeText(context, context.getString(R.string.err_msg_reason), Toast.LENGTH_LONG).show();
                    else {
                        dialog.dismiss();
                        submitComplain(requestId, reason.getText().toString().trim());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Groups rows by hundreds: positions 0 to 99 share header 0, positions 100 to 199 share
        // header 1, and so on.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            headerHolder = new HeaderHolder();
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Reformats a timestamp in the year-month-day T hours:minutes:seconds pattern into
     * day-month-year with a 12-hour clock and an AM/PM marker, so a time of 13:05:00 comes out as
     * 01:05 with the PM marker. If parsing fails, the error is logged and the input is returned
     * unchanged.
     */
    public final String formatDate(String sldate) {
        Date date = null;
        String strDate = sldate;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            date = sdf.parse(sldate);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            strDate = formatter.format(date);
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

        return strDate;

    }

    @Override
    public int getCount() {
        // The count follows items, so a filter shrinks it and a loaded page grows it. The paging
        // check in getView depends on this.
        return items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        TransactionHolder transactionHolder;
        // Views are looked up once per inflated row and kept in the holder. The click listeners
        // are also attached only then, since this adapter handles clicks for every row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_history, parent, false);
            transactionHolder = new TransactionHolder();
            transactionHolder.deduction = convertView.findViewById(R.id.deduction);
            transactionHolder.transStatus = convertView.findViewById(R.id.trans_status);
            transactionHolder.amount = convertView.findViewById(R.id.amount);
            transactionHolder.summary = convertView.findViewById(R.id.summary);
            transactionHolder.time = convertView.findViewById(R.id.time);
            transactionHolder.share = convertView.findViewById(R.id.share);
            transactionHolder.requestRefundCard = convertView.findViewById(R.id.request_refund_card);
            transactionHolder.requestRefund = convertView.findViewById(R.id.request_refund);
            transactionHolder.share.setOnClickListener(this);
            transactionHolder.requestRefund.setOnClickListener(this);
            convertView.setTag(transactionHolder);
        } else {
            transactionHolder = (TransactionHolder) convertView.getTag();
        }

        try {
            if (items.size() > 0) {
                if (items != null) {
                    // Tags have to be reset on every bind, before anything that can throw,
                    // because recycled views would otherwise carry an earlier row's position
                    // into onClick.
                    transactionHolder.share.setTag(position);
                    transactionHolder.requestRefund.setTag(position);

                    // A negative amount shows in red with the debit suffix, and zero or a positive
                    // amount shows in green with the credit suffix. A value that does not parse as
                    // a number throws to the outer catch, leaving the rest of the row as it was
                    // from its previous binding.
                    if (Double.parseDouble(items.get(position).getDeduction()) < 0) {
                        transactionHolder.deduction.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.debitSuffix);
                        transactionHolder.deduction.setTextColor(Color.parseColor("#FFFF0000"));
                    } else {
                        transactionHolder.deduction.setText(AppConfig.rupeePrefix + items.get(position).getDeduction() + AppConfig.creditSuffix);
                        transactionHolder.deduction.setTextColor(Color.parseColor("#32C24D"));
                    }
                    transactionHolder.amount.setText(AppConfig.rupeePrefix + items.get(position).getBalance());
                    transactionHolder.transStatus.setText(items.get(position).getStatus());
                    transactionHolder.summary.setText(items.get(position).getSummary());
                    try {
                        // The literal text null is shown as it is. Any other value is parsed, and
                        // if parsing fails the inner catch shows the raw text, so the fields after
                        // it still get bound.
                        if (!items.get(position).getDateTime().equals("null")) {
                            Date date;
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            date = sdf.parse(items.get(position).getDateTime());
                            // The line break in the pattern puts the date and the time on separate
                            // lines of the row.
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

                    // SUCCESS and PENDING rows show the action button, and any other status hides
                    // it with INVISIBLE, which keeps its space in the layout. The button text is
                    // the status text in every case, and onClick acts only when that text is
                    // Complain.
                    if (items.get(position).getStatus().equals("SUCCESS")) {
                        transactionHolder.requestRefund.setText(items.get(position).getStatusText());
                        transactionHolder.requestRefundCard.setVisibility(View.VISIBLE);
                        transactionHolder.requestRefund.setVisibility(View.VISIBLE);
                    } else if (items.get(position).getStatus().equals("PENDING")) {
                        transactionHolder.requestRefund.setText(items.get(position).getStatusText());
                        transactionHolder.requestRefundCard.setVisibility(View.VISIBLE);
                        transactionHolder.requestRefund.setVisibility(View.VISIBLE);
                    } else {
                        transactionHolder.requestRefund.setText(items.get(position).getStatusText());
                        transactionHolder.requestRefundCard.setVisibility(View.INVISIBLE);
                        transactionHolder.requestRefund.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // last row shown: request the next page, unless a search has narrowed the list
            if (position == this.getCount() - 1) {
                // With a first page of 50 rows, binding position 49 sends offset 50 with
                // AppConfig.defaultPageSize rows. requestedOffset then holds 50, so scrolling back
                // to row 49 before the page arrives does not ask again. Once a page is appended,
                // getCount grows and the new last row asks with the new count. Paging stops when
                // there are fewer than 50 rows, when the list is filtered (getCount below
                // allItems.size()), or when featureEnabled is false.
                int increment = this.getCount();
                String count = Integer.toString(increment);
                if (AppConfig.featureEnabled && this.getCount() >= 50 && this.getCount() == allItems.size() && !count.equals(requestedOffset)) {
                    requestedOffset = count;
                    requestStatement(count, AppConfig.defaultPageSize, dateFrom, dateTo, accountId, filterType);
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
     * Matching is case-insensitive against balance, status, deduction or transaction id, and each
     * item is added at most once. An empty query restores allItems, which holds every page loaded.
     */
    public void filter(String charText) {
        try {
            // Both sides are lowercased with the default locale, so matching ignores case in the
            // user's language. A null query throws here, before anything is cleared, and is only
            // logged, leaving items unchanged.
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing in place empties the caller's list too until the loop below refills it.
            // notifyDataSetChanged then redraws the rows.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(allItems);
            } else {
                for (ComplainStatus item : allItems) {
                    if (item.getBalance().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(item);
                    } else if (item.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(item);
                    } else if (item.getDeduction().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(item);
                    } else if (item.getTransactionId().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(item);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Asks for one page of statement rows starting at offset. The parameters shadow the fields of
     * the same names, so the caller decides what is sent. When offline, it only shows an alert and
     * sends nothing, and the requestedOffset already set in getView keeps that same offset from
     * being asked for again.
     */
    public final void requestStatement(final String offset, final String rows, final String dateFrom, final String dateTo, final String accountId, final String type) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                String filterType = type;
                progressDialog.setMessage("Please wait loading...");
                // Bottom gravity is set on the shared dialog and stays on it, so a later
                // submitComplain shows its progress at the bottom as well.
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                // ALL is sent as an empty status value rather than as the word itself.
                if (type.equals("ALL"))
                    filterType = "";
                Map<String, String> data = new HashMap<>();
                data.put(AppConfig.keyApiToken, session.getUserApiToken());
                data.put(AppConfig.keyOffset, offset);
                data.put(AppConfig.keyRows, rows);
                data.put(AppConfig.keyFromDate, dateFrom);
                data.put(AppConfig.keyToDate, dateTo);
                data.put(AppConfig.keyMn, accountId);
                data.put(AppConfig.keyStatus, filterType);
                data.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply comes back to onResult with a type string. HISTORY means the new page
                // is in AppData.historyList.
                TransactionListLoader.getInstance(context).sendRequest(responseHandler, AppConfig.transactionsDmrUrl, data);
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
     * Sends the complaint reason for one transaction id. The reply arrives in onResult as COMP
     * when it succeeds, and as another type otherwise.
     */
    public final void submitComplain(final String requestId, final String reason) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();
                Map<String, String> data = new HashMap<>();
                data.put(AppConfig.keyApiToken, session.getUserApiToken());
                data.put(AppConfig.keyRequestId, requestId);
                data.put(AppConfig.keyReason, reason);
                data.put(AppConfig.keyFormat, AppConfig.keyJson);
                CompletionLoader.getInstance(context).sendRequest(responseHandler, AppConfig.complaintUrl, data);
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

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View v) {

        try {
            // The tag is the row position set in getView. A view without an Integer tag throws
            // here, and the click is only logged.
            final int position = (Integer) v.getTag();

            switch (v.getId()) {
                case R.id.request_refund:
                    final String transactionId = items.get(position).getTransactionId();
                    String actionType = items.get(position).getStatusText();
                    final String summary = items.get(position).getSummary();

                    // Only rows whose status text is Complain can start a complaint, and only when
                    // the transaction id is non-empty. Every other row gets an alert instead.
                    if (actionType.equals("Complain")) {
                        if (transactionId != null && transactionId.length() > 0) {
                            // show message to confirm:- you want to refund
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.are))
                                    .setContentText(context.getResources().getString(R.string.refund))
                                    .setCancelText(context.getResources().getString(R.string.no))
                                    .setConfirmText(context.getResources().getString(R.string.yes))
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog dialogInterface) {
                                            // no refund process
                                            dialogInterface.dismissWithAnimation();
                                        }
                                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialogInterface) {
                                    dialogInterface.dismissWithAnimation();
                                    // ask for the complaint reason
                                    showComplainDialog(summary, transactionId);
                                }
                            }).show();
                        } else {
                            new SweetAlertDialog(context, 3)
                                    .setTitleText(context.getResources().getString(R.string.oops))
                                    .setContentText(context.getResources().getString(R.string.req_not))
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(context, 3)
                                .setTitleText(context.getResources().getString(R.string.oops))
                                .setContentText(context.getResources().getString(R.string.sorry))
                                .show();
                    }

                    break;
                case R.id.share:
                    try {
                        // The shared text combines the signed-in user's name and user ID from the
                        // session with the row's fields. The date goes through formatDate, so an
                        // unparsable date is shared raw.
                        String mytext = "Name : " + session.getFirstName() + " " + session.getLastName() + "\n" +
                                "User ID : " + session.getUserName() + "\n" +
                                "Date Time : " + formatDate(items.get(position).getDateTime()) + "\n" +
                                "Summary : " + items.get(position).getSummary() + "\n" +
                                "Deduction Amount : " + AppConfig.rupeePrefix + items.get(position).getDeduction() + "\n" +
                                "Balance : " + AppConfig.rupeePrefix + items.get(position).getBalance() + "\n" +
                                "Transaction Status : " + items.get(position).getStatus() + "\n" +
                                "Transaction ID : " + items.get(position).getTransactionId() + "\n";
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, mytext);
                        // A chooser lets the user pick the target app. Any failure while building
                        // or starting the share shows a short centered toast rather than going to
                        // the outer logging.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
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

    @Override
    public void onResult(String type, String message) {

        try {
            // Every reply closes the progress dialog first, whichever request it answers.
            hideProgress();
            if (type.equals("HISTORY")) {
                // A page is appended to both lists, so that items and allItems stay the same
                // length while no search is active, which the paging check in getView relies on.
                // Setting featureEnabled lets paging continue.
                if (AppData.historyList.size() >= AppConfig.zeroIndex) {
                    items.addAll(AppData.historyList);
                    allItems.addAll(AppData.historyList);
                    AppConfig.featureEnabled = true;
                    notifyDataSetChanged();
                }

            } else if (type.equals("ELSE")) {
                // ELSE turns paging off, so reaching the last row no longer asks for more until a
                // HISTORY reply sets the static flag again. The flag is shared by every instance
                // of this adapter.
                AppConfig.featureEnabled = false;
            } else if (type.equals("COMP")) {
                new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message + " Wait for 24 hr Complete Reply.")
                        .show();
                if (listener != null) {
                    // The host is told a complaint was sent through a new, empty ComplainStatus. A
                    // null listener is skipped.
                    listener.onAction(new ComplainStatus());
                }
            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.server))
                        .show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public static class HeaderHolder {
    }

    /**
     * Views of one transaction row, looked up once when the row is inflated and reused on each
     * bind.
     */
    public static class TransactionHolder {
        public TextView deduction;
        public TextView transStatus;
        public TextView amount;
        public TextView summary;
        public TextView time;
        public TextView share;
        public TextView requestRefund;
        public CardView requestRefundCard;
    }

}
