/*
 * Binds a list of beneficiaries to the rows of a sticky-header list, filters them by text, and
 * turns taps on row buttons into server requests or screen changes. Each row's buttons carry their
 * position as a tag and share this adapter as their click listener. onClick reads that tag; for
 * validate or delete it asks for confirmation, copies the row's transaction reference and
 * beneficiary code into fields, and sends a request whose reply arrives at onResult. onResult
 * hides the progress dialog and, depending on the response code, opens the OTP screen or shows the
 * reply text, then sends a keep-alive request.
 */
package app.rbl.beneficiary;

import network.VerifyOtpClient;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.widget.StickyHeaderAdapter;

import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import com.normenia.R;
import com.normenia.rbldmr.activity.RBLOTPActivity;
import com.normenia.rbldmr.activity.RBLTransferActivity;

import app.listener.ActionListener;
import app.listener.ResponseListener;

import model.Beneficiary;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Beneficiary Adapter for Beneficiary List screen.
 */
public class BeneficiaryAdapter extends StickyHeaderAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    /**
     * Log label passed to ErrorLogger by the catch blocks; filter appends " FILTER" to it.
     */
    public static final String TAG = BeneficiaryAdapter.class.getSimpleName();
    public LayoutInflater inflater;
    public final Context context;
    /**
     * The caller's own list, held by reference: filter clears and refills it, so the caller sees
     * the filtered contents too. getCount, getView and onClick all index into this list.
     */
    public List<Beneficiary> beneficiaries;
    /**
     * Copy taken at construction and the base that filter rebuilds beneficiaries from, so it must
     * hold the full set; later changes to the caller's list don't reach it.
     */
    public List<Beneficiary> allBeneficiaries;
    public List<Beneficiary> originalBeneficiaries;
    /**
     * Made non-cancelable in the constructor, so it stays up until hideProgress runs, which
     * onResult does first on each reply.
     */
    public ProgressDialog progressDialog;
    public SessionManager session;
    public ActionListener transferCallback;
    public ActionListener validateCallback;
    public ResponseListener otpCallback;
    public Intent transferIntent;
    /**
     * Set by the confirm handlers in onClick just before a request is sent and read by onResult to
     * fill the OTP screen's extras; both stay empty until the first confirmation.
     */
    public String transactionRefNo = "";
    public String beneficiaryCode = "";

    public BeneficiaryAdapter(Context context, List<Beneficiary> beneficiaryList,ActionListener transferCallback,ActionListener validateCallback) {
        this.context = context;
        this.beneficiaries = beneficiaryList;
        // Routes the replies of requestValidation and requestTransferOtp to this adapter's
        // onResult.
        this.otpCallback=this;
        this.session = new SessionManager(this.context);
        this.transferCallback=transferCallback;
        this.validateCallback=validateCallback;
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both snapshots are filled from the list just stored, so an empty list passed in gives
        // filter an empty base to restore from.
        allBeneficiaries = new ArrayList<>();
        allBeneficiaries.addAll(beneficiaries);

        originalBeneficiaries = new ArrayList<>();
        originalBeneficiaries.addAll(this.beneficiaries);
    }

    /**
     * Requests removal of the beneficiary with the given code.
     */
    public final void requestValidation(String beneficiaryCode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                showProgress();

                // Session values plus the given code form the request; the reply comes back
                // through otpCallback to onResult, which hides the progress shown above.
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, this.session.getUserApiToken());
                param.put("SessionID", this.session.getRblSession());
                param.put("BeneficiaryCode", beneficiaryCode);
                param.put("RemitterCode", this.session.getRblCustomer());
                param.put(AppConfig.keyFormat, AppConfig.keyJson);

                VerifyOtpClient.getInstance(this.context).sendRequest(otpCallback, AppConfig.rblDeactivateBeneficiaryUrl, param);
            } else {
                // Offline, only an alert is shown and no request is sent; progress was not shown,
                // so nothing needs hiding.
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

    /**
     * Sends the session request without showing progress.
     */
    public final void fetchBeneficiaries() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, this.session.getUserApiToken());
                param.put("SessionID", this.session.getRblSession());
                param.put(AppConfig.keyFormat, AppConfig.keyJson);

                VerifyOtpClient requester = VerifyOtpClient.getInstance(this.context);
                // The empty callback discards the reply, so showing progress here would leave
                // nothing to hide it.
                requester.sendRequest((code, message) -> { }, AppConfig.rblKeepAliveUrl, param);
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
     * Requests an OTP for the given transaction and beneficiary.
     */
    public final void requestTransferOtp(String transactionRefNo, String beneficiaryCode) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                // Shown before the request is sent and hidden by onResult when the reply arrives.
                showProgress();

                Map<String, String> param = new HashMap<>();
                param.put(AppConfig.keyApiToken, this.session.getUserApiToken());
                param.put("SessionID", this.session.getRblSession());
                // Both values come from the row confirmed in onClick, which has already copied
                // them into the fields that onResult reads.
                param.put("TransactionRefNo", transactionRefNo);
                param.put("BeneficiaryCode", beneficiaryCode);
                param.put("RemitterCode", this.session.getRblCustomer());
                param.put(AppConfig.keyFormat, AppConfig.keyJson);

                VerifyOtpClient requester = VerifyOtpClient.getInstance(context);
                requester.sendRequest(otpCallback, AppConfig.rblResendBeneficiaryOtpUrl, param);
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

    // Rows are grouped under one header per block of 100 positions.
    @Override
    public long getHeaderId(int position) {
        // Integer division: positions 0 to 99 give id 0, position 100 gives 1, and position 250
        // gives 2.
        return position / 100;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        // HeaderHolder has no fields, so a recycled header is returned unchanged; every header
        // shows the same layout with nothing bound per position.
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
        // Counts the filtered list, so the number of rows shrinks as filter removes entries.
        return beneficiaries.size();
    }

    public static class HeaderHolder {
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row, not on every bind.
     */
    public static class ViewHolder {
        public TextView nickname, bankName, ifscCode, accountNumber;
        public TextView validateButton;
        public TextView deleteButton;
        public TextView transferButton;
        public ImageView activeIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BeneficiaryAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_rblbenef, parent, false);
            holder = new BeneficiaryAdapter.ViewHolder();
            holder.nickname = convertView.findViewById(R.id.nickname);
            holder.activeIcon = convertView.findViewById(R.id.active);
            holder.bankName = convertView.findViewById(R.id.bank);
            holder.ifscCode = convertView.findViewById(R.id.ifsc);
            holder.accountNumber = convertView.findViewById(R.id.accountnumber);
            holder.validateButton = convertView.findViewById(R.id.validates);
            holder.transferButton = convertView.findViewById(R.id.trans);
            holder.deleteButton = convertView.findViewById(R.id.del);
            // Listeners are attached only when a row is inflated; recycled rows keep them, and the
            // tag reset on each bind tells onClick which row was tapped.
            holder.validateButton.setOnClickListener(BeneficiaryAdapter.this);
            holder.transferButton.setOnClickListener(BeneficiaryAdapter.this);
            holder.deleteButton.setOnClickListener(BeneficiaryAdapter.this);
            convertView.setTag(holder);
        } else {
            holder = (BeneficiaryAdapter.ViewHolder) convertView.getTag();
        }
        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {
                holder.nickname.setText(beneficiaries.get(position).getNickname());
                // Recycled views take the position of their current row on every bind, before
                // the status is read. onClick reads these tags to find which beneficiary was tapped.
                holder.validateButton.setTag(position);
                holder.transferButton.setTag(position);
                holder.deleteButton.setTag(position);

                // Only the exact, case-sensitive string "ACTIVE" shows the transfer button. Any
                // other status shows the validate button instead. A null status throws here, and
                // the catch below logs it; the tags above are already set.
                if (beneficiaries.get(position).getStatus().equals("ACTIVE")) {
                    holder.activeIcon.setVisibility(View.VISIBLE);
                    holder.transferButton.setVisibility(View.VISIBLE);
                    holder.validateButton.setVisibility(View.GONE);
                } else {
                    holder.activeIcon.setVisibility(View.GONE);
                    holder.transferButton.setVisibility(View.GONE);
                    holder.validateButton.setVisibility(View.VISIBLE);
                }

                // These fields are bound after the status check, so if that check throws, they
                // keep the values of the row the view last showed.
                holder.bankName.setText(beneficiaries.get(position).getBank());
                holder.ifscCode.setText(beneficiaries.get(position).getIfsc());
                holder.accountNumber.setText(beneficiaries.get(position).getAccountNumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public void filter(String charText) {
        try {
            // Both the query and each field are lowercased with the default locale, so matching
            // ignores case; for example, the query "AB12" matches an IFSC of "xab1234" because
            // "xab1234" contains "ab12". A null query throws and is only logged.
            charText = charText.toLowerCase(Locale.getDefault());
            // The list is cleared before refilling, so an exception partway through leaves it
            // partly filled, and the catch skips notifyDataSetChanged.
            beneficiaries.clear();
            // An empty query restores every entry from allBeneficiaries.
            if (charText.length() == 0) {
                beneficiaries.addAll(allBeneficiaries);
            } else {
                for (Beneficiary entity : allBeneficiaries) {
                    // The else-if chain tests nickname, bank, IFSC and then account number, so an
                    // entity is added at most once even when several fields match. A null in a
                    // tested field throws and ends the loop.
                    if (entity.getNickname().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(entity);
                    } else if (entity.getBank().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(entity);
                    } else if (entity.getIfsc().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(entity);
                    } else if (entity.getAccountNumber().toLowerCase(Locale.getDefault()).contains(charText)) {
                        beneficiaries.add(entity);
                    }
                }
            }
            // Makes the list call getCount and getView again with the new contents.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG + " FILTER");
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Hide the progress dialog, if any.
     */
    public final void hideProgress() {
        // The check keeps repeated calls harmless when the dialog is already hidden.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Show the Progress Dialog, if not shown.
     */
    public final void showProgress() {
        // The check keeps a second request from showing the dialog again while it is up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        SweetAlertDialog dialog;
        try {
            // The tag is the row position set in getView; a view without an integer tag throws
            // here, and the exception is only logged.
            final int position = (int) v.getTag();
            int id = v.getId();
            if (id == R.id.validates) {
                // Validate asks for confirmation first; on Yes it requests an OTP for this row,
                // and a successful reply opens the OTP screen from onResult.
                dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getResources().getString(R.string.title))
                        .setContentText("Are you sure to active this beneficiary account?")
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                alertDialog.dismissWithAnimation();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog alertDialog) {
                        alertDialog.dismissWithAnimation();
                        // The row is read when Yes is pressed, not when the button was tapped, so
                        // position indexes whatever beneficiaries holds at that moment. The fields
                        // are set before the request because onResult reads them.
                        transactionRefNo = beneficiaries.get(position).getTransactionRefNo();
                        beneficiaryCode = beneficiaries.get(position).getBeneficiaryCode();
                        requestTransferOtp(transactionRefNo, beneficiaryCode);
                    }
                });
                dialog.show();
            } else if (id == R.id.trans) {
                // Transfer needs no server call: the row's details go as extras to the transfer
                // screen, and this screen is finished. The casts require the context to be an
                // Activity; otherwise the catch logs the error.
                Intent intent = new Intent(context, RBLTransferActivity.class);
                intent.putExtra(AppConfig.keyBeneCodeDmr, beneficiaries.get(position).getBeneficiaryCode());
                intent.putExtra(AppConfig.keyOrgAckNo, beneficiaries.get(position).getOrgAckNo());
                intent.putExtra(AppConfig.keyAccountNameDmr, beneficiaries.get(position).getNickname());
                intent.putExtra(AppConfig.keyAccountNumberDmr, beneficiaries.get(position).getAccountNumber());
                intent.putExtra(AppConfig.keyBankName, beneficiaries.get(position).getBank());
                intent.putExtra(AppConfig.keyIfscDmr, beneficiaries.get(position).getIfsc());
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (id == R.id.del) {
                // Delete also asks for confirmation; on Yes it sends the row's code through
                // requestValidation.
                dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(context.getResources().getString(R.string.are))
                        .setContentText(context.getResources().getString(R.string.del))
                        .setCancelText(context.getResources().getString(R.string.no))
                        .setConfirmText(context.getResources().getString(R.string.yes))
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog alertDialog) {
                                alertDialog.dismissWithAnimation();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog alertDialog) {
                        alertDialog.dismissWithAnimation();
                        // Both fields are updated here as well, so onResult sees this row's values
                        // whichever reply code arrives.
                        transactionRefNo = beneficiaries.get(position).getTransactionRefNo();
                        beneficiaryCode = beneficiaries.get(position).getBeneficiaryCode();
                        requestValidation(beneficiaryCode);
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onResult(String responseCode, String responseBody) {
        try {
            // The dialog is hidden first, so it goes away for every reply code.
            hideProgress();
            // RSBR0 opens the OTP screen with both stored values. A null responseCode throws here,
            // so the keep-alive below is skipped.
            if (responseCode.equals("RSBR0")) {
                transferIntent = new Intent(context, RBLOTPActivity.class);
                transferIntent.putExtra("TransactionRefNo", transactionRefNo);
                transferIntent.putExtra("BeneficiaryCode", beneficiaryCode);
                ((Activity) context).startActivity(transferIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (responseCode.equals("DB0")) {
                // DB0 also opens the OTP screen, but with TransactionRefNo set to "0" and only the
                // stored beneficiary code carried over.
                transferIntent = new Intent(context, RBLOTPActivity.class);
                transferIntent.putExtra("TransactionRefNo", "0");
                transferIntent.putExtra("BeneficiaryCode", beneficiaryCode);
                ((Activity) context).startActivity(transferIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                // For any other code, the reply body is shown as the error message.
                new SweetAlertDialog(context, 3)
                        .setTitleText(context.getString(R.string.oops))
                        .setContentText(responseBody)
                        .show();
            }

            // Runs after every response, whether success or error. It sends the keep-alive request
            // with no progress dialog; its reply is not handled here.
            fetchBeneficiaries();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }
}
