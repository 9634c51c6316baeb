/*
 * Shows a list of money-transfer history rows with sticky headers, lets the user narrow them by a
 * search string, and handles the refund and share buttons on each row. The constructor keeps the
 * caller's list as the displayed list and copies it into a snapshot that filter() rebuilds from.
 * getView() tags each button with its row position, and onClick() uses that tag to pick the item.
 * A refund either starts a server request whose reply comes back to onResult() or opens
 * RBLRefundActivity. Every reply in onResult() ends with a keep-alive call through loadHistory().
 */
package app.rbl.beneficiary;

import network.VerifyOtpClient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normenia.R;
import com.normenia.rbldmr.activity.RBLRefundActivity;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;
import app.widget.StickyHeaderAdapter;

import model.TransactionItem;
import app.listener.ActionListener;
import app.listener.ResponseListener;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;
import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The adapter is its own click listener for both row buttons and its own ResponseListener for
 * refund replies.
 */
@SuppressWarnings({"deprecation", "ConstantConditions"})
public class RblHistoryAdapter extends StickyHeaderAdapter<String> implements
        StickyListHeadersAdapter, View.OnClickListener, ResponseListener {
    public static final String TAG = RblHistoryAdapter.class.getSimpleName();

    public String orgAck = "";
    public final Context context;
    public LayoutInflater inflater;
    // Snapshot of every item taken in the constructor; filter() always rebuilds the displayed list
    // from this copy, so later changes to the caller's list are not seen here.
    public List<TransactionItem> allItems;
    public List<TransactionItem> originalItems;
    // The same list object the caller passed in, not a copy, so filter() clearing and refilling it
    // also changes the caller's list.
    public List<TransactionItem> items;
    public ActionListener refundListener;
    public ActionListener clickListener;
    public ProgressDialog progressDialog;
    public SessionManager session;
    // Set to this in the constructor, so requestRefund() routes the server reply to this adapter's
    // onResult().
    public ResponseListener callback;
    public String filterQuery = "";


    public RblHistoryAdapter(Context context,  List<TransactionItem> items,ActionListener clickListener,ActionListener refundListener) {

        this.context=context;
        this.items = items;
        this.callback = this;
        this.session=new SessionManager(context);
        this.clickListener=clickListener;
        this.refundListener=refundListener;
        // Non-cancelable, so the user cannot dismiss the wait dialog while a refund request is in
        // flight; only hideProgress() closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // for searching
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
        this.originalItems = new ArrayList<>();
        this.originalItems.addAll(items);
    }
    @Override
    public long getHeaderId(int position) {
        // Groups rows in blocks of one hundred by integer division: positions 0 to 99 share header
        // 0, and positions 100 to 199 share header 1.
        return position / 100;
    }

    // search filter codes start--------------------------------------------------------------------
    public void filter(String charText) {
        try {
            // The default locale is used for both the query and every field below, so matching
            // does not depend on letter case; for example "pend" matches the status "PENDING".
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            // An empty query restores every snapshot item, undoing any earlier filter.
            if (charText.length() == 0) {

                items.addAll(allItems);

            } else {

                for (TransactionItem wp : allItems) {

                    // The else-if chain stops at the first field that matches, so each item is
                    // added at most once even when several fields contain the query.
                    if (wp.getStatus().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getTranId().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    }
                }
            }

            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+" FILTER");
            ErrorLogger.getInstance().recordException(e);

        }

    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            // The holder has no fields and no text is set, so every header renders the list_header
            // layout unchanged.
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
        return items.size();
    }


    @Override
    public boolean hasStableIds() {
        // Reports stable ids to the list view even though ids come from the base class and rows
        // change order when filtered.
        return true;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated only when no recycled view is supplied; the click listeners are
        // attached once here and stay with the view when it is reused for other rows.
        if (view == null) {
            view = inflater.inflate(R.layout.list_rblhistory, parent, false);
            holder = new ViewHolder();
            holder.bankName = view.findViewById(R.id.bank);
            holder.accountNumber = view.findViewById(R.id.accountnumber);
            holder.ifsc = view.findViewById(R.id.ifsc);
            holder.amount = view.findViewById(R.id.amt);
            holder.status = view.findViewById(R.id.status);
            holder.tranId = view.findViewById(R.id.tranid);
            holder.transferType = view.findViewById(R.id.transfertype);
            holder.timestamp = view.findViewById(R.id.timestamp);
            holder.refundButton = view.findViewById(R.id.refund);
            holder.shareButton = view.findViewById(R.id.share);
            holder.refundButton.setOnClickListener(this);
            holder.shareButton.setOnClickListener(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

            try {
                if (this.items.size() > 0) {
                    if (this.items != null) {
                        holder.bankName.setText(this.items.get(position).getBankName());
                        holder.accountNumber.setText(this.items.get(position).getAccountNumber());
                        holder.ifsc.setText(this.items.get(position).getIfsc());
                        holder.transferType.setText(this.items.get(position).getTransferType());
                        holder.amount.setText(AppConfig.rupeePrefix + this.items.get(position).getAmount());
                        holder.tranId.setText(this.items.get(position).getTranId());
                        // set tag for helping on click operations; set before the status and date
                        // steps, so a parse error cannot leave a reused view on its old row.
                        holder.refundButton.setTag(position);
                        holder.shareButton.setTag(position);

                        try {
                            // Status text colours: SUCCESS is green, PENDING is blue, FAILED is
                            // red, and any other status, including CLAIMREFUND, is black; the text
                            // itself is always the raw status.
                            if (this.items.get(position).getStatus().equals("SUCCESS")) {
                                holder.status.setTextColor(Color.parseColor("#8BC34A"));
                                holder.status.setText(this.items.get(position).getStatus());
                            } else if (this.items.get(position).getStatus().equals("PENDING")) {
                                holder.status.setTextColor(Color.parseColor("#03A9F4"));
                                holder.status.setText(this.items.get(position).getStatus());
                            } else if (this.items.get(position).getStatus().equals("FAILED")) {
                                holder.status.setTextColor(Color.parseColor("#F44336"));
                                holder.status.setText(this.items.get(position).getStatus());
                            } else {
                                holder.status.setTextColor(Color.BLACK);
                                holder.status.setText(this.items.get(position).getStatus());
                            }
                            // The server sends the literal text "null" when there is no timestamp,
                            // and that text is shown unchanged; otherwise a time part such as
                            // "T14:05:00" becomes "02:05 PM" after the day-month-year part.
                            if (!this.items.get(position).getTimestamp().equals("null")) {
                                Date newDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(this.items.get(position).getTimestamp());
                                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                                String date = format.format(newDate);
                                holder.timestamp.setText(date);
                            } else {
                                holder.timestamp.setText(this.items.get(position).getTimestamp());
                            }
                            // Only rows in the CLAIMREFUND state show the refund button; INVISIBLE
                            // rather than GONE keeps the row layout the same size either way.
                            if (this.items.get(position).getStatus().equals("CLAIMREFUND")) {
                                holder.refundButton.setVisibility(View.VISIBLE);
                            } else {
                                holder.refundButton.setVisibility(View.INVISIBLE);
                            }

                        } catch (Exception e) {
                            // If the status or the date step throws, the raw timestamp string is
                            // shown instead of a formatted one.
                            holder.timestamp.setText(this.items.get(position).getTimestamp());
                            e.printStackTrace();
                            ErrorLogger.getInstance().log(TAG);
                            ErrorLogger.getInstance().recordException(e);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.getInstance().log(TAG);
                ErrorLogger.getInstance().recordException(e);
            }

        return view;
    }

    @Override
    public void onClick(View view) {

        try {

            // The tag holds the row position set in getView(), so it indexes into the currently
            // displayed and possibly filtered list.
            final int idx = (int) view.getTag();

            switch (view.getId()) {
                case R.id.refund:

                    // A CLAIMREFUND row with no beneficiary code, given as an empty string or the
                    // text "null", is refunded directly by transaction id; any other case needs
                    // the refund screen.
                    if (items.get(idx).getStatus().equals("CLAIMREFUND") &&
                            (items.get(idx).getBeneCode().equals("") || items.get(idx).getBeneCode().equals("null")
                                    || items.get(idx).getBeneCode().equals(null))) {

                        requestRefund(items.get(idx).getTranId());

                    } else {
                        // transfer to refund activity
                        Intent intent = new Intent(context, RBLRefundActivity.class);
                        // The refund screen receives every detail of the chosen transaction,
                        // including the original acknowledgement number and beneficiary code, so
                        // it does not need to look the row up again.
                        intent.putExtra(AppConfig.keyTranId, items.get(idx).getTranId());
                        intent.putExtra(AppConfig.keyOrgAckNo, items.get(idx).getOrgAckNo());
                        intent.putExtra(AppConfig.keyBeneCodeDmr, items.get(idx).getBeneCode());
                        intent.putExtra(AppConfig.keyAmountDmr, items.get(idx).getAmount());
                        intent.putExtra(AppConfig.keyTransferType, items.get(idx).getTransferType());
                        intent.putExtra(AppConfig.keyAccountNumberDmr, items.get(idx).getAccountNumber());
                        intent.putExtra(AppConfig.keyBankName, items.get(idx).getBankName());
                        intent.putExtra(AppConfig.keyIfscDmr, items.get(idx).getIfsc());
                        ((Activity)context).startActivity(intent);
                        ((Activity)context).finish();
                        ((Activity)context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }

                    break;

                case R.id.share:
                    try {
                        // The shared text puts one labelled field on each line, and the timestamp
                        // goes through formatDate(), so an unparsable value is shared as it is.
                        String shareBody =
                                AppConfig.bankNameLabel + items.get(idx).getBankName() + "\n" +
                                        AppConfig.bankAccountNumberLabel + items.get(idx).getAccountNumber() + "\n" +
                                        AppConfig.bankIfscLabel + items.get(idx).getIfsc() + "\n" +
                                        AppConfig.transferTypeLabel + items.get(idx).getTransferType() + "\n" +
                                        AppConfig.statusLabel + items.get(idx).getStatus() + "\n" +
                                        AppConfig.amountLabel + AppConfig.rupeePrefix + items.get(idx).getAmount() + "\n" +
                                        AppConfig.transIdLabel + items.get(idx).getTranId() + "\n" +
                                        AppConfig.timestampLabel + formatDate(items.get(idx).getTimestamp()) + "\n";
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // A chooser lets the user pick any app that accepts plain text.
                        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    } catch (Exception e) {
                        // A centred toast tells the user sharing failed, while the error is still
                        // logged.
                        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        e.printStackTrace();
                        ErrorLogger.getInstance().log(TAG);
                        ErrorLogger.getInstance().recordException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);

        }


    }

    // The user API token, the current session id and the response format are the only parameters
    // sent.
    public final void loadHistory() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(AppConfig.keyApiToken, session.getUserApiToken());
                paramsMap.put("SessionID", session.getRblSession());
                paramsMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Despite its name, this sends a keep-alive request with the current session, not
                // a history fetch. Its reply is not handled.
                VerifyOtpClient.getInstance(context).sendRequest((code, message) -> { }, AppConfig.rblKeepAliveUrl, paramsMap);

            } else {
                // Type 3 is the SweetAlertDialog error style, shown when there is no network.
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


    // Uses the same input and output patterns as getView(); on a parse failure it returns the
    // input unchanged, so "null" stays "null".
    public final String formatDate(String s) {
        try {
            Date newDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
            s = format.format(newDate);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

        return s;
    }

    // The argument is a transaction id and is sent as the original transaction reference, together
    // with the session id and the remitter code from the session.
    public final void requestRefund(String item) {

        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {

                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                // The wait dialog is shown before the request is sent and stays up until
                // onResult() hides it.
                showProgress();

                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put(AppConfig.keyApiToken, session.getUserApiToken());
                paramsMap.put("SessionID", session.getRblSession());
                paramsMap.put("RemitterCode", session.getRblCustomer());
                paramsMap.put("OriginalTransactionRefNo", item);
                paramsMap.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply arrives in onResult() through callback, which is this adapter.
                VerifyOtpClient.getInstance(context).sendRequest(callback, AppConfig.rblValidateRefundAcVerifyUrl, paramsMap);

            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

    }

    public final void showProgress() {
        // Checking isShowing() makes repeated calls harmless, so the dialog is never shown twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        // Dismissing only a showing dialog lets onResult() call this even when no dialog was
        // opened.
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }


    @Override
    public void onResult(String responseCode, String message) {

        try {

            // The wait dialog is closed before any result dialog opens, so the two never overlap.
            hideProgress();


            // Only this exact response code counts as success; any other code, including an empty
            // one, shows the server's message as an error.
            if (responseCode.equals("VRTAV0")) {

                // Type 2 is the SweetAlertDialog success style, showing the server's message.
                new SweetAlertDialog(this.context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message)
                        .show();

                // When some other component has registered AppConfig.cachedUtility, it is told of
                // the successful refund with a result of 1.
                if(AppConfig.cachedUtility!=null)
                AppConfig.cachedUtility.onResult(1, "", "");

            } else {

                new SweetAlertDialog(this.context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message)
                        .show();
            }

            // This runs on success and on failure alike and keeps the RBL session alive.
            loadHistory();

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);

        }

    }


    // Caches a row's child views so getView() does not look them up again each time a recycled
    // view is reused; the refund button is a TextView and the share button is an ImageView.
    public static class ViewHolder {
        public TextView bankName;
        public TextView accountNumber;
        public TextView ifsc;
        public TextView amount;
        public TextView status;
        public TextView tranId;
        public TextView transferType;
        public TextView timestamp;
        public TextView refundButton;
        public ImageView shareButton;

        public ViewHolder() {
        }
    }


    // Empty holder for the header view, kept only so getHeaderView() can follow the same
    // tag-and-reuse pattern as the rows.
    public static class HeaderHolder {

        public HeaderHolder() {


        }
    }
}
