/*
 * Shows pending payment requests with accept and reject buttons, narrows them by a search text,
 * and turns the user's choice into server calls. Each row's buttons carry the row position as
 * their tag; onClick reads it and asks for confirmation. On accept it stores the request id in
 * pendingRequestId and posts a balance transfer; on reject it posts a status update. Every sender
 * gets this adapter as its ResponseListener, so all replies arrive in onResult, which hides the
 * shared progress dialog, may chain sendCrdrRequest for the stored id, and calls actionCallback on
 * ACCEPT or REJECT. filter rebuilds items from the snapshot copied in the constructor.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normenia.R;

import app.listener.ActionCallback;
import app.listener.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import logging.ErrorLogger;
import app.model.PaymentRequestDetails;
import app.network.PaymentRequestRejecter;
import app.network.PaymentRequestAccepter;
import app.network.BalanceTransferRequest;
import app.session.SessionManager;
import app.widget.StickyHeaderAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestAdapter extends StickyHeaderAdapter<String> implements StickyListHeadersAdapter,
        View.OnClickListener, ResponseListener {
    public static final String TAG = RequestAdapter.class.getSimpleName();
    public final Context context;
    /**
     * items is the list the caller passed in; it is what the view shows and what filter rewrites.
     * originalItems is a separate list filled once in the constructor and is what filter searches,
     * so requests added to items later are not found by a search.
     */
    public List<PaymentRequestDetails> items, originalItems, backupItems;
    public LayoutInflater inflater;
    public int position = 0;
    public SessionManager sessionStore;
    public ProgressDialog progressDialog;
    public ResponseListener resultListener;
    /**
     * Request id of the last accept the user confirmed; onResult sends it with a CRDR reply, or
     * "0" while it is still null, and nothing in this class clears it afterwards.
     */
    public String pendingRequestId = null;
    public ActionCallback actionCallback;

    public RequestAdapter(Context context, List<PaymentRequestDetails> items, ActionCallback actionCallback) {
        this.context = context;
        this.items = items;
        // Every request sender gets this adapter back as the listener, so replies to accept,
        // reject and CRDR calls all run through onResult.
        this.resultListener = this;
        this.actionCallback = actionCallback;
        sessionStore = new SessionManager(this.context);
        // One progress dialog is shared by all three senders; the user cannot cancel it, so it
        // stays up until hideProgress runs, which onResult does first.
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Copying the entries into new lists keeps these snapshots intact when filter clears and
        // refills items.
        this.originalItems = new ArrayList<PaymentRequestDetails>();
        this.originalItems.addAll(items);

        this.backupItems = new ArrayList<PaymentRequestDetails>();
        this.backupItems.addAll(items);
    }

    /**
     * Posts a status update for the request prId through PaymentRequestAccepter; onResult calls it
     * with status "1" after a CRDR reply. Without a connection it only shows a network alert and
     * shows no progress.
     */
    public final void sendCrdrRequest(String prId, String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                // Parameters go out as a flat string map, and every sender in this class adds
                // keyFormat set to keyJson.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionStore.getUserApiToken());
                params.put(AppConfig.keyPrId, prId);
                params.put(AppConfig.keyStatus, status);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                PaymentRequestAccepter.getInstance(context).sendRequest(resultListener,
                        AppConfig.updatePaymentRequestStatusUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    // Every hundred rows share one header
    @Override public long getHeaderId(int position) {
        // For example, positions 0 to 99 get header 0 and position 250 gets header 2, so a list
        // shorter than 100 rows shows a single header.
        return position/100;
    }

    @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final RequestHeaderViewHolder holder;
        if (convertView == null) {
            holder = new RequestHeaderViewHolder();
            // The holder has no fields, so the header shows only what list_header itself contains,
            // and a reused header view is returned unchanged.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (RequestHeaderViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RequestViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_request, parent, false);
            holder = new RequestViewHolder();

            holder.username = convertView.findViewById(R.id.username);
            holder.name = convertView.findViewById(R.id.name);
            holder.amount = convertView.findViewById(R.id.amt);
            holder.mode = convertView.findViewById(R.id.mode);
            holder.type = convertView.findViewById(R.id.type);
            holder.time = convertView.findViewById(R.id.time);
            holder.bank = convertView.findViewById(R.id.bank);
            holder.accountNumber = convertView.findViewById(R.id.accountnumber);
            holder.acceptButton = convertView.findViewById(R.id.accept);
            holder.rejectButton = convertView.findViewById(R.id.reject);

            // Listeners are attached once, when the row is inflated; the adapter itself handles
            // both buttons and tells them apart by view id in onClick.
            holder.acceptButton.setOnClickListener(this);
            holder.rejectButton.setOnClickListener(this);

            convertView.setTag(holder);

        } else {
            holder = (RequestViewHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                holder.username.setText(items.get(position).getUsername());
                holder.name.setText(items.get(position).getName());
                holder.mode.setText(items.get(position).getPaymentMode());

                // The amount is shown as AppConfig.rupeePrefix followed by the raw amount text,
                // with no number formatting.
                holder.amount.setText(AppConfig.rupeePrefix + items.get(position).getAmount());
                holder.type.setText(items.get(position).getType());
                holder.bank.setText(items.get(position).getBank());
                holder.accountNumber.setText(items.get(position).getAccountNumber());

                try {
                    // A timestamp equal to the text "null" is shown unchanged; otherwise it is
                    // parsed as yyyy-MM-dd'T'HH:mm:ss and shown as day-month-year with a 12-hour
                    // clock, so a time of 18:30 prints as 06:30 PM. Parse and format both use the
                    // default time zone, so the clock time is not shifted. If parsing fails, the
                    // catch below shows the raw text and logs the error.
                    if (!items.get(position).getTimestamp().equals("null")) {
                        Date dateFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(items.get(position).getTimestamp());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                        holder.time.setText(outputFormat.format(dateFrom));
                    } else {
                        holder.time.setText(items.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText(items.get(position).getTimestamp());
                    ErrorLogger.getInstance().log(TAG);
                    ErrorLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }

                // Tags are reset on every bind because recycled rows keep their old tag; onClick
                // uses this position to pick the request.
                holder.acceptButton.setTag(position);
                holder.rejectButton.setTag(position);
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        //Returns the view for a specific item on the list
        return convertView;
    }

    /**
     * Posts a balance transfer for the request's user and amount through BalanceTransferRequest,
     * with the fixed payment info "Accept" supplied by onClick. The reply comes to onResult, where
     * a CRDR status leads on to sendCrdrRequest for pendingRequestId.
     */
    public final void sendAcceptRequest(String uid, String amount, String paymentInfo,
                                        String paymentModeId) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionStore.getUserApiToken());
                params.put(AppConfig.keyUid, uid);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyPaymentModeId, paymentModeId);
                params.put(AppConfig.keyPaymentInfo, paymentInfo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                BalanceTransferRequest.getInstance(context).sendRequest(resultListener,
                        AppConfig.addBalanceUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override public boolean hasStableIds() {
        return true;
    }

    /**
     * Searches originalItems case-insensitively in the default locale and puts the matches into
     * items; an empty text restores every snapshot entry. The fields are checked in the order
     * amount, account number, type, bank, username, name, and the else-if chain adds a request at
     * most once even when several fields match. For example, "50" keeps a request whose amount is
     * "1500". If any getter returns null, the exception stops the loop with items holding only the
     * matches so far, and the list is not notified.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing items empties the caller's own list too, since the adapter holds that list
            // by reference.
            items.clear();
            if (charText.length() == 0) {
                items.addAll(originalItems);
            } else {
                for (PaymentRequestDetails wp : originalItems) {
                    if (wp.getAmount().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getType().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getUsername().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
                    } else if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        items.add(wp);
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

    /**
     * Dismisses only when the dialog is showing, so repeated calls do nothing extra.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Sends the same status update URL as sendCrdrRequest, but through PaymentRequestRejecter. The
     * status comes from the caller.
     */
    public final void sendRejectRequest(String prId, String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);

                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, sessionStore.getUserApiToken());
                params.put(AppConfig.keyPrId, prId);
                params.put(AppConfig.keyStatus, status);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                PaymentRequestRejecter.getInstance(context).sendRequest(resultListener,
                        AppConfig.updatePaymentRequestStatusUrl, params);
            } else {
                new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops))
                        .setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared dialog only if it is not already up, so onResult's CRDR branch can hide it
     * and sendCrdrRequest can reopen it.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag is the row position set in getView; a view without an Integer tag makes this
            // cast throw, and the catch only logs it.
            final int position = (Integer) view.getTag();
            // The row is taken now, so a list filtered or refreshed while the dialog is open
            // does not change which request is answered.
            final PaymentRequestDetails item = items.get(position);
            SweetAlertDialog _messageDialog = null;

            switch (view.getId()) {
                case R.id.accept:
                    _messageDialog = new SweetAlertDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.accept_my))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                    // Stored before the call so that a later CRDR reply in
                                    // onResult knows which request to update.
                                    pendingRequestId = item.getPrid();
                                    // The username is passed as the uid parameter of the balance
                                    // transfer.
                                    sendAcceptRequest(item.getUsername(),
                                            item.getAmount(),
                                            "Accept", item.getPaymentModeId());
                                }
                            });
                    _messageDialog.show();
                    break;
                case R.id.reject:
                    _messageDialog = new SweetAlertDialog(context, 3)
                            .setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.reject_my))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog dialog) {
                                    dialog.dismissWithAnimation();
                                    // Reject sends status "2" for this request id directly and
                                    // stores no id, since the REJECT branch of onResult chains no
                                    // second call.
                                    sendRejectRequest(item.getPrid(), "2");
                                }
                            });
                    _messageDialog.show();
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Closed first so that no reply, whatever its status, leaves the progress dialog up,
            // except that CRDR reopens it through sendCrdrRequest.
            hideProgress();

            SweetAlertDialog _messageDialog = null;

            // Status text is compared exactly and case-sensitively; any value not listed falls to
            // the last branch and shows an oops dialog with the message. A null status throws and
            // is only logged.
            if (status.equals("CRDR")) {
                // A CRDR reply starts the follow-up status update with "1" for the stored request
                // id, or "0" if no accept was confirmed yet. It shows the reply message at once,
                // without waiting for the second reply.
                sendCrdrRequest(pendingRequestId == null ? "0" : pendingRequestId, "1");
                _messageDialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            } else if (status.equals("ACCEPT")) {
                if (actionCallback != null) {
                    actionCallback.onAction(null, null, null);
                }
                // ACCEPT returns here, so no message dialog is shown and the caller's callback is
                // the only reaction.
                return;
            } else if (status.equals("REJECT")) {
                if (actionCallback != null) {
                    // The callback receives only nulls, so it learns that something finished but
                    // not which request.
                    actionCallback.onAction(null, null, null);
                }
                _messageDialog = new SweetAlertDialog(context, 2)
                        .setTitleText(context.getString(R.string.success))
                        .setContentText(message);
            } else if (status.equals("FAILED")) {
                // FAILED, ERROR and any other status build the same oops dialog with the reply
                // message.
                _messageDialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            } else if (status.equals("ERROR")) {
                _messageDialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            } else {
                _messageDialog = new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(message);
            }
            // Every branch that reaches here has set _messageDialog, so show is never called on
            // null.
            _messageDialog.show();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Empty holder kept as the header view's tag; getHeaderView reads it back but uses none of it.
     */
    public static class RequestHeaderViewHolder {
    }

    /**
     * Row views are looked up once per inflated row; acceptButton and rejectButton are TextViews
     * used as buttons, and their tags hold the row position.
     */
    public static class RequestViewHolder {
        public TextView username;
        public TextView name;
        public TextView amount;
        public TextView mode;
        public TextView type;
        public TextView time;
        public TextView accountNumber;
        public TextView bank;
        public TextView acceptButton;
        public TextView rejectButton;
    }
}
