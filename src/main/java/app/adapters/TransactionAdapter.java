/*
 * Shows a list of TransactionItem rows with a coloured status, bank and account details, amount
 * and a formatted time, plus a refund control on each row. getView caches the row views in a
 * TransactionViewHolder and tags the refund view with the row position. onClick reads that
 * position and opens ResendRf with the transaction id and operator transaction id. Those two
 * values are read from AppData.transactions at that position, not from items, so both lists must
 * share the same order for the refund to match the tapped row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normenia.R;
import com.normenia.ekodmr.eko.ResendRf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.config.AppConfig;
import app.data.AppData;
import app.eko.TransactionItem;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import logging.ErrorLogger;
import app.widget.StickyHeaderAdapter;

/**
 * Lists transactions with a refund action on each row. This class implements StickyListHeadersAdapter but
 * does not override onPaymentResult.
 */
public class TransactionAdapter extends StickyHeaderAdapter<String> implements StickyListHeadersAdapter,
        View.OnClickListener {
    public static final String TAG = TransactionAdapter.class.getSimpleName();
    public final Context context;
    /**
     * Held by reference; getCount and getView read it live.
     */
    public List<TransactionItem> items;
    public LayoutInflater inflater;
    public int selectedPosition = 0;

    public TransactionAdapter(Context context, List<TransactionItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    // Every hundred rows share one header
    @Override public long getHeaderId(int position) {
        // With this division, positions 0 to 99 share header 0 and position 100 starts header 1.
        return position/100;
    }

    /**
     * Header rows inflate list_header and fill nothing in, so every header looks the same.
     */
    @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final TransactionHeaderViewHolder holder;
        if (convertView == null) {
            holder = new TransactionHeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (TransactionHeaderViewHolder) convertView.getTag();
        }
        return convertView;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TransactionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_ekotransactions, parent, false);
            holder = new TransactionViewHolder();

            holder.status = convertView.findViewById(R.id.status);
            holder.optxn = convertView.findViewById(R.id.optxn);
            holder.bank = convertView.findViewById(R.id.bank);
            holder.accountNo = convertView.findViewById(R.id.acno);
            holder.ifsc = convertView.findViewById(R.id.ifsc);
            holder.amount = convertView.findViewById(R.id.amount);
            holder.timestamp = convertView.findViewById(R.id.timestamp);
            holder.refund = convertView.findViewById(R.id.refund);

            // One listener, set at inflation, serves every refund view; the tag set on each bind
            // tells it which row was tapped.
            holder.refund.setOnClickListener(this);

            convertView.setTag(holder);

        } else {
            holder = (TransactionViewHolder) convertView.getTag();
        }
        try {
            if (items.size() > 0 && items != null) {
                // Only FAILED is red; SUCCESS and every other status text use the same colour.
                // Each branch sets the colour, so a recycled row that was FAILED does not stay
                // red.
                if(items.get(position).getStatus().equals("SUCCESS")){
                    holder.status.setText("Status : " + items.get(position).getStatus());
                    holder.status.setTextColor(Color.parseColor("#ff007700"));
                }
                else if(items.get(position).getStatus().equals("FAILED")){
                    holder.status.setText("Status : "+ items.get(position).getStatus());
                    holder.status.setTextColor(Color.RED);
                }
                else{
                    holder.status.setText("Status : "+ items.get(position).getStatus());
                    holder.status.setTextColor(Color.parseColor("#ff007700"));
                }
                // Each label is a fixed English prefix joined to the raw field value; a null field
                // prints as "null".
                holder.optxn.setText("OP Txn. : " + items.get(position).getOperatorTxnId());
                holder.bank.setText("Bank : " + items.get(position).getBank());
                holder.ifsc.setText("IFSC : " + items.get(position).getIfsc());
                holder.accountNo.setText("Account No. : " + items.get(position).getAccountNumber());
                holder.amount.setText("Amount : "+ AppConfig.rupeePrefix
                        + items.get(position).getAmount());

                // Set on every bind so a recycled row's refund view points to its current
                // position.
                holder.refund.setTag(position);

                try {
                    // A timestamp that is the literal text "null", or one that fails to parse, is
                    // shown raw after the "Time : " prefix.
                    if(!items.get(position).getTimestamp().equals("null")) {
                        // Example: "2020-03-05T14:07:00" becomes "2020-03-05 02:07:00 PM".
                        Date dateFrom = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(items.get(position).getTimestamp());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
                        holder.timestamp.setText("Time : " + outputFormat.format(dateFrom));
                    }
                    else{
                        holder.timestamp.setText("Time : " + items.get(position).getTimestamp());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.timestamp.setText("Time : " + items.get(position).getTimestamp());
                    ErrorLogger.getInstance().log(TAG);
                    ErrorLogger.getInstance().recordException(e);
                }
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

    @Override
    public void onClick(View v) {
        try {
            // The tag is the position set in getView; the switch handles only the refund id.
            final int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.refund:
                    // The context must be an Activity for startActivity and the slide transition;
                    // otherwise the cast throws and the error is only logged, with no navigation.
                    Intent YourIntent = new Intent(context, ResendRf.class);

                    // Both extras come from AppData.transactions, so if that list is shorter than
                    // the tapped position the get throws and the refund screen is not opened.
                    YourIntent.putExtra(AppConfig.keyTidPlain, AppData.transactions.get(position)
                            .getTid());
                    YourIntent.putExtra(AppConfig.keyTxn, AppData.transactions.get(position)
                            .getOperatorTxnId());

                    ((Activity)context).startActivity(YourIntent);

                    ((Activity)context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Placeholder tag for header views; it holds nothing.
     */
    public static class TransactionHeaderViewHolder {
    }

    /**
     * Caches the row's TextViews, including refund, which acts as the clickable refund control.
     */
    public static class TransactionViewHolder {
        public TextView status;
        public TextView optxn;
        public TextView bank;
        public TextView ifsc;
        public TextView accountNo;
        public TextView amount;
        public TextView timestamp;
        public TextView refund;
    }
}
