/*
 * Shows downline transaction records in a sticky-header list with a text search, page-by-page
 * loading and a share action on each row. Binding the last row calls fetchDownloads, whose
 * DownlineTransactionsLoader reports back to onResult. A DOWN result appends
 * AppData.downTransactionList to the shown list and allItems. ELSE clears the static
 * AppConfig.featureEnabled flag, which the history adapter reads too. The progress dialog is shown
 * before a request and hidden first thing in onResult, and share is the only click handled.
 */
package app.adapters;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.listviewanimations.ArrayAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import logging.ErrorLogger;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ActionListener2;
import app.listener.ResponseListener;
import app.model.RechargeRecord;
import app.network.DownlineTransactionsLoader;
import app.session.SessionManager;
import app.data.AppData;
import image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("All")
public class TransactionListAdapter extends ArrayAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    /**
     * Used for inflating, dialogs, strings, the session and starting the share chooser.
     */
    public final Context context;
    public LayoutInflater inflater;
    /**
     * Shared by every page request and not cancelable by the user; only hideProgress closes it.
     */
    public ProgressDialog progressDialog;
    /**
     * Supplies the API token and the icon path used to build provider logo addresses.
     */
    public SessionManager session;
    public ActionListener2 listener;
    /**
     * The caller's own list object, changed in place by filtering and paging.
     */
    public List<RechargeRecord> items;
    /**
     * Always this adapter, so the loader's results reach onResult.
     */
    public ResponseListener responseListener;
    public int index = 0;
    /**
     * userId, accountId and startDate are kept only to be passed to fetchDownloads for each
     * further page.
     */
    public String userId;
    public String startDate;
    public String accountId;
    public List<RechargeRecord> allItems;
    /** The offset of the last page asked for, so that binding the last row again asks once. */
    private String requestedOffset;
    /**
     * A snapshot of the first records, not changed by this class afterwards.
     */
    public List<RechargeRecord> backupItems;
    public static final String TAG = TransactionListAdapter.class.getSimpleName();

    /**
     * As in the history adapter, records is kept and changed in place. allItems, a copy that
     * gains each page loaded, is what filtering always starts from.
     */
    public TransactionListAdapter(Context context, List<RechargeRecord> records, ActionListener2 callback, String user, String ac, String start) {
        this.context = context;
        this.items = records;
        this.listener = callback;
        this.responseListener = this;
        this.userId = user;
        this.accountId = ac;
        this.startDate = start;
        session = new SessionManager(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems=new ArrayList<RechargeRecord>();
        allItems.addAll(items);
        backupItems=new ArrayList<RechargeRecord>();
        backupItems.addAll(items);
    }

    /**
     * Caches a row's views in its tag; icon receives the provider logo.
     */
    public static class DownloadItemHolder {
        public TextView username, provider, number, charged,txnId,reqId,opTxnId, amount, status, time, shareButton ;
        public ImageView icon;
    }

    /**
     * Empty; it only marks a header view as already inflated.
     */
    public static class DownloadHeaderHolder {
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Converts yyyy-MM-dd'T'HH:mm:ss to dd-MM-yyyy hh:mm aa as the history adapter does, and
     * returns unparsable input, null included, as given. Here the failure is also sent to
     * ErrorLogger.
     */
    public final String formatDateTime(String timestamp){
        String dateString = timestamp;
        try{
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timestamp);
            String formattedDate = new SimpleDateFormat("dd-MM-yyyy hh:mm aa").format(date);
            dateString = formattedDate;
            return dateString;
        }catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Rebuilds the shown list from allItems. An empty query restores all rows; otherwise a row
     * stays if its name, status, charged amount, transaction id, operator transaction id, request
     * id or number contains the lower-cased query. For example, the query 5 keeps any row where
     * one of these fields, say the number or the charged amount, contains the digit 5. A null
     * field throws after items was cleared, leaving only the rows matched so far.
     */
    public void filterItems(String query) {
        try {
            query = query.toLowerCase(Locale.getDefault());
            items.clear();
            if (query.length() == 0) {
                items.addAll(allItems);
            } else {
                for (RechargeRecord stringItem : allItems) {
                    if (stringItem.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getStatus().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getAmountCharged().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getTxnId().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getOperatorTxnId().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getRequestId().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    } else if (stringItem.getNumber().toLowerCase(Locale.getDefault()).contains(query)) {
                        items.add(stringItem);
                    }
                }
            }
            // Without this the list would keep drawing the old rows after the in-place change.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public long getHeaderId(int position) {
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DownloadHeaderHolder holder;
        if (convertView == null) {
            holder = new DownloadHeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (DownloadHeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_down, parent, false);
            holder = new DownloadItemHolder();
            holder.username = convertView.findViewById(R.id.list_username);
            holder.provider = convertView.findViewById(R.id.list_provider);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.number = convertView.findViewById(R.id.list_mn);
            holder.charged = convertView.findViewById(R.id.list_charged);
            holder.opTxnId = convertView.findViewById(R.id.list_optrans);
            holder.txnId = convertView.findViewById(R.id.list_transid);
            holder.reqId = convertView.findViewById(R.id.list_reqid);
            holder.time = convertView.findViewById(R.id.list_time);
            holder.status = convertView.findViewById(R.id.list_status);
            holder.amount = convertView.findViewById(R.id.list_amt);
            holder.shareButton = convertView.findViewById(R.id.share);
            holder.shareButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                holder.username.setText(items.get(position).getName());
                holder.provider.setText(items.get(position).getProvider() + " ( " +items.get(position).getProviderType() + " ) ");
                holder.number.setText(items.get(position).getNumber());
                // Double.valueOf normalises the text, so 10 shows as 10.0 and 5.50 as 5.5. Text
                // that is not a number throws, and the rest of the row is left unbound.
                holder.charged.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getAmountCharged()).toString());
                holder.status.setText(items.get(position).getStatus());
                // Each optional id is shown with its label only when non-empty; otherwise GONE
                // removes it and its space. Both branches set visibility so a recycled row does
                // not keep the previous row's state.
                if(items.get(position).getOperatorTxnId().length()>0){
                    holder.opTxnId.setVisibility(View.VISIBLE);
                    holder.opTxnId.setText(items.get(position).getOperatorTxnId() + " ( OP Txn. ID )");
                }else {
                    holder.opTxnId.setVisibility(View.GONE);
                }
                if(items.get(position).getTxnId().length()>0){
                    holder.txnId.setVisibility(View.VISIBLE);
                    holder.txnId.setText(items.get(position).getTxnId() + " ( Txn. ID )");
                }else {
                    holder.txnId.setVisibility(View.GONE);
                }
                if(items.get(position).getRequestId().length()>0){
                    holder.reqId.setVisibility(View.VISIBLE);
                    holder.reqId.setText(items.get(position).getRequestId() + " ( Req. ID )");
                }else {
                    holder.reqId.setVisibility(View.GONE);
                }
                holder.amount.setText(AppConfig.rupeePrefix + Double.valueOf(items.get(position).getAmount()).toString());
                try {
                    // The logo address joins baseUrl, the session's icon path, the provider name
                    // and pngExtension. An exception from either the logo load or the date parse
                    // lands in the catch below, which shows the raw timestamp.
                    String logo = AppConfig.baseUrl + session.getIcon() + items.get(position).getProvider() + AppConfig.pngExtension;
                    ImageLoader.load(holder.icon, logo, null);
                    // Unlike the history adapter, an empty timestamp is also shown raw here. This
                    // time format uses 12-hour hh with seconds and an AM/PM marker.
                    if (!items.get(position).getTimestamp().equals("null") && !items.get(position).getTimestamp().equals("")) {
                        String s = items.get(position).getTimestamp();
                        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(s);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy\nhh:mm:ss aa");
                        holder.time.setText(sdf.format(date).toString());
                    } else {
                        holder.time.setText(items.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    holder.time.setText(items.get(position).getTimestamp());
                    ErrorLogger.getInstance().log(TAG);
                    ErrorLogger.getInstance().recordException(e);
                    e.printStackTrace();
                }
                // Set on every bind so a recycled share button reports the row it now shows.
                holder.shareButton.setTag(position);
            }
            // Reaching the last row loads the next page
            if (position == getCount() - 1) {
                String offset = Integer.toString(getCount());
                if (AppConfig.featureEnabled) {
                    // Paging uses the same 50-row threshold and the same shared featureEnabled
                    // flag, and waits while a search has narrowed the list. The current count is
                    // sent as the offset, once.
                    if (getCount() >= 50 && getCount() == allItems.size() && !offset.equals(requestedOffset)) {
                        // Recorded before the call so a repeat bind of the last row does not
                        // resend. It stays set if no connection was found, so that offset is not
                        // asked for again while the count is unchanged.
                        requestedOffset = offset;
                        fetchDownloads(offset, AppConfig.defaultPageSize, userId, accountId, startDate);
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
     * Sends one page request through DownlineTransactionsLoader, with the parameters mapped as
     * given: lastId to keyOffset, limit to keyRows, userId to keyFromDate, accountId to keyToDate
     * and fromDate to keyUsername. Offline, only an alert is shown and nothing is sent.
     */
    public final void fetchDownloads(String lastId, String limit, String userId, String accountId, String fromDate) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage("Please wait loading...");
                progressDialog.getWindow().setGravity(Gravity.BOTTOM);
                showProgress();
                Map<String, String> headers = new HashMap<>();
                String endpoint = AppConfig.downlineTransactionsUrl;
                headers.put(AppConfig.keyApiToken, session.getUserApiToken());
                headers.put(AppConfig.keyOffset, lastId);
                headers.put(AppConfig.keyRows, limit);
                headers.put(AppConfig.keyFromDate, userId);
                headers.put(AppConfig.keyToDate, accountId);
                headers.put(AppConfig.keyUsername, fromDate);
                headers.put(AppConfig.keyFormat, AppConfig.keyJson);
                DownlineTransactionsLoader.getInstance(context).sendRequest(responseListener, endpoint, headers);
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
     * Avoids calling show on a dialog that is already showing.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog, so onResult can call it for any response.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int position = (int) view.getTag();
            switch (view.getId()) {
                case R.id.share:
                    try {
                        // The shared text lists the row's name, provider and type, number, status,
                        // both amounts, the three ids and the formatted time, and goes out through
                        // an ACTION_SEND chooser. A failure shows a centred toast.
                        String time = formatDateTime(items.get(position).getTimestamp());
                        String shareBody = "Name ( ID ) : " + items.get(position).getName() +"\nProvider ( Type ) : " + items.get(position).getProvider() +
                                " ( " +items.get(position).getProviderType() + " ) \nNumber : "+ items.get(position).getNumber() + "\nStatus : " +
                                items.get(position).getStatus() + "\nAmount : " + AppConfig.rupeePrefix +  items.get(position).getAmount() +
                                "\nAmount Charged : " + AppConfig.rupeePrefix + items.get(position).getAmountCharged() + "\nOP Txn ID : " +
                                items.get(position).getOperatorTxnId() + "\nTxn ID : " + items.get(position).getTxnId() + "\nReq ID : " +
                                items.get(position).getRequestId() + "\nTimestamp : " + time + "\n";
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

    @Override
    public void onResult(String responseType, String message) {
        try {
            SweetAlertDialog messageDialog;
            hideProgress();
            if (responseType.equals("DOWN")) {
                // The size test reads AppData.downList, while the rows appended come from
                // AppData.downTransactionList; the larger count gives the next last-row bind a new
                // offset.
                if (AppData.downList.size() >= AppConfig.zeroIndex) {
                    items.addAll(AppData.downTransactionList);
                    allItems.addAll(AppData.downTransactionList);
                    AppConfig.featureEnabled = true;
                    notifyDataSetChanged();
                }
            } else if (responseType.equals("ELSE")) {
                AppConfig.featureEnabled = false;
            } else if (responseType.equals("ERROR")) {
                messageDialog = new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(message);
                messageDialog.show();
            } else {
                messageDialog = new SweetAlertDialog(context, 3).setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.server));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
