/*
 * Shows a home-screen grid of payment and recharge service tiles, turns a tap on a tile into the
 * matching screen, and handles the network replies that some tiles start. buildServiceList
 * rebuilds the tile list from the string flags held in SessionManager on every call, and both the
 * adapter and the click handler read from it. The AEPS tile sends a request whose reply comes back
 * to onResult as "100"; the returned fields are passed to an external payment activity, and that
 * activity's result leads to a login request through checkTransactionStatus. onCreate must run
 * before onCreateView, because it creates the session, the progress dialog and the callback that
 * the later steps use.
 */
package app.dashboard;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.normenia.R;
import com.normenia.activity.JioBookingActivity;
import com.normenia.activity.LoadMoneyActivity;
import com.normenia.activity.LoginActivity;
import com.normenia.activity.NotificationsActivity;
import com.normenia.activity.OTPActivity;
import com.normenia.activity.OperatorsActivity;
import com.normenia.activity.PancardActivity;
import com.normenia.activity.ScanPayActivity;
import com.normenia.clare.clareactivity.ClareMoneyActivity;
import com.normenia.ekodmr.eko.MoneyActivity;
import com.normenia.ipaydmr.activity.MoneyIPayActivity;
import com.normenia.rbldmr.activity.MoneyRBLActivity;
import com.normenia.settlement.act.SettlementActivity;
import com.normenia.usingupi.activity.UsingUPIActivity;

import app.adapters.GridRechAdapter;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.listener.ActionListener;
import app.listener.ResponseListener;
import app.model.TextPair;
import app.model.ServiceTile;
import app.network.LoginResponseHandler;
import app.requests.VolleyRequester;
import app.session.SessionManager;

import dmr.RblData;
import in.co.eko.ekopay.EkoPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own ResponseListener, so replies from VolleyRequester and LoginResponseHandler all
 * come back to onResult, and as the click listener for the notifications button.
 */
public class RechargeFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public static final String TAG = RechargeFragment.class.getSimpleName();
    static {
        // A static initializer runs once, when the class loads, so vector drawables from resources
        // can be used before any of this fragment's views are inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Passed unchanged to the GridRechAdapter constructor; nothing in this class reassigns it.
     */
    public String operatorType = "OP";
    public View rootView;
    public GridView gridView;
    public SessionManager session;
    public ApiHelper helper;
    public ProgressDialog progressDialog;
    public GridRechAdapter adapter;
    // Response Listener
    public ResponseListener callback;
    /**
     * Assigned from AppConfig.primaryApi in onCreate and called only when onResult receives
     * "SUCCESS".
     */
    public ActionListener listener;
    public TextView marqueeText;

    /**
     * Used both to start the external payment activity and to recognise its result in
     * onActivityResult. The parameter there has the same name, so that method reads the field as
     * this.requestCode.
     */
    public int requestCode = 10923;
    /**
     * Holds the raw message of the latest "100" reply before it is parsed as JSON.
     */
    public String responseData = "0";

    /**
     * These ten strings are filled from the "100" reply only when its statuscode is "SUCCESS",
     * then copied into the launch Bundle under the same snake_case keys as the JSON.
     */
    public String environment="";
    public String product = "";
    public String secretKeyTimestamp = "";
    public String secretKey = "";
    public String developerKey = "";
    public String initiatorId = "";
    public String callbackUrl = "";
    public String userCode = "";
    public String initiatorLogoUrl = "";
    public String partnerName = "";

    /**
     * Takes no arguments and sets no Bundle, so all state comes from the session that onCreate
     * builds.
     */
    public static RechargeFragment newInstance() {
        RechargeFragment fragment = new RechargeFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate also sets this soft input mode; setting it again here keeps the keyboard hidden
        // each time the view is rebuilt.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_recharges, container, false);
        marqueeText = rootView.findViewById(R.id.marqueetext);
        // Assumes getNoticeHtml is non-null. A notice of zero or one character hides the marquee
        // strip instead of showing it.
        if(session.getNoticeHtml().length()>1){
            marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
            // Keeping the text on one line and marking the view as selected is what lets a
            // TextView marquee scroll; an unselected TextView does not animate.
            marqueeText.setSingleLine(true);
            marqueeText.setSelected(true);
        }else{
            marqueeText.setVisibility(View.GONE);
        }
        gridView = rootView.findViewById(R.id.gridview);
        // setupGrid needs both rootView and gridView, so it must run after they are assigned.
        setupGrid();

        View fab = rootView.findViewById(R.id.fab);
        // A tap on the floating button is routed to onClick in this class.
        fab.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls buildServiceList separately for the size check, the adapter, the background choice and
     * every tap. Each call returns a new list built from the session flags at that moment. The
     * else branches run only when that list comes back empty.
     */
    public final void setupGrid() {
        try {
            if (buildServiceList().size()>0) {
                adapter = new GridRechAdapter(getActivity(), buildServiceList(), operatorType);
                gridView.setAdapter(adapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent;
                        // The tapped position indexes a freshly rebuilt list. It lines up with the
                        // adapter's list only while the session flags are the same as when the
                        // adapter was built.
                        String type = buildServiceList().get(position).getId();
                        // Dispatches on the tile's string id. For example, id "1" opens
                        // OperatorsActivity with the mobile recharge tile name and the prepaid
                        // label. Branches that set intent fall through to the shared launch at the
                        // end, and branches that return handle everything themselves.
                        if (type.equals("0")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.cashBackLabel);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.rOfferLabel);
                        } else if (type.equals("1")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.mobileRechargeTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.prepaidLabel);
                        } else if (type.equals("2")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.postpaidBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.postpaidLabel);
                        } else if (type.equals("3")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.landlineBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.landlineLabel);
                        } else if (type.equals("4")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.dataCardRechargeTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.dataCardLabel);
                        } else if (type.equals("5")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.dthRechargeTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.dthCode);
                        } else if (type.equals("6")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.electricityBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.electricityLabel);
                        } else if (type.equals("7")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.gasBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.gasLabel);
                        } else if (type.equals("8")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.newDthConnectionTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.dthConnectionUpperLabel);
                        } else if (type.equals("9")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.insuranceLabel);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.insurancePaymentApiLabel);
                        } else if (type.equals("10")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.waterBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.waterBillLabel);
                        } else if (type.equals("11")) {
                            intent = new Intent(getActivity(), PancardActivity.class);
                        } else if (type.equals("12")) {
                            // Id "12" shows the coming-soon toast and returns before any activity
                            // is started.
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (type.equals("13")) {
                            intent = new Intent(getActivity(), JioBookingActivity.class);
                        } else if (type.equals("14") | type.equals("15") | type.equals("16")) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        else if (type.equals("17")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.broadbandBillTile);
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.broadbandLabel);
                        }
                        else if (type.equals("18")) {
                            intent = new Intent(getActivity(), OperatorsActivity.class);
                            intent.putExtra(AppConfig.keyAccountName, AppConfig.utilitiesLabel);
                            // Both extras take AppConfig.utilitiesLabel, unlike the other operator tiles,
                            // which pass two different values.
                            intent.putExtra(AppConfig.mplanTypeKey, AppConfig.utilitiesLabel);
                        }
                        else if (type.equals("19")) {
                            intent = new Intent(getActivity(), ScanPayActivity.class);
                        }
                        else if (type.equals("51")) {
                            // The load-money tile picks its screen from the session's UPI setting,
                            // which is compared against two literal values. It starts that screen
                            // itself with a right-to-left animation and returns, so the shared
                            // launch below is skipped. Any other value shows the coming-soon
                            // toast.
                            if(getSession(RechargeFragment.this).getUpiNativeApi().equals("icici")){
                                startActivity(new Intent(getActivity(), UsingUPIActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }else if(getSession(RechargeFragment.this).getUpiNativeApi().equals("native")){
                                startActivity(new Intent(getActivity(), LoadMoneyActivity.class));
                                getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                            }else{
                                Toast.makeText(getActivity(), getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            return;
                        }
                        else if (type.equals("52")) {
                            // The AEPS tile opens no screen directly. It sends a network request,
                            // and the reply reaches onResult with the response "100".
                            requestTransaction();
                            return;
                        }
                        else if (type.equals("53")) {
                            intent = new Intent(getActivity(), SettlementActivity.class);
                        }
                        else if (type.equals("54")) {
                            intent = new Intent(getActivity(), MoneyIPayActivity.class);
                        }
                        else if (type.equals("55")) {
                            intent = new Intent(getActivity(), MoneyActivity.class);
                        }else if (type.equals("56")) {
                            intent = new Intent(getActivity(), ClareMoneyActivity.class);
                        } else if (type.equals("57")) {
                            // MoneyRBLActivity is launched with no extras. The title and message
                            // it needs are placed in the static RblData.service first, so it can
                            // read them from there.
                            RblData.service = new TextPair();
                            RblData.service.setTitle(getString(R.string.rbl_money));
                            RblData.service.setMessage(getString(R.string.rbl_message));
                            intent = new Intent(getActivity(), MoneyRBLActivity.class);
                        } else {
                            // Ids without a branch end here with no action. This covers the cash
                            // withdrawal tile ("21"), the shopping tile ("22") and the transparent
                            // filler tiles ("1001").
                            return;
                        }
                        // The shared launch for every branch that set an intent, with a
                        // slide-in-from-right animation.
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                });
            } else {
                // An empty list hides the container that holds the grid.
                rootView.findViewById(R.id.liner).setVisibility(View.GONE);
            }

            if (buildServiceList().size()>0) {
                // A non-empty list gets a semi-transparent background, and an empty one shows the
                // no-records drawable.
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.color.black_semi_transparent_10);
            }else{
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.drawable.no_records);
            }
        } catch (Exception e) {
            // Any exception while building the grid is printed and then reported through
            // ErrorLogger with this class's tag.
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }


    /**
     * Requires the progressDialog created in onCreate. The request goes out with the user's API
     * token and JSON format, and callback (this fragment) receives the reply in onResult, which
     * also hides the dialog.
     */
    public void requestTransaction() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                progressDialog.setMessage("Please wait Loading.....");
                // showProgress does nothing if the dialog is already visible, so repeated taps do
                // not stack dialogs.
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                VolleyRequester.getInstance(getActivity()).request(callback, AppConfig.initiateEkoAepsUrl, params);


            } else {
                // When there is no connection, no request is sent and the progress dialog is never
                // shown; only the network error alert appears.
                new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * Builds the tiles in a fixed display order. Scan-to-pay, broadband, utilities, cash
     * withdrawal, shopping and four fillers are always added. Every other tile is added only when
     * its session flag equals "true" exactly. For example, prepaid "true" and postpaid "false"
     * makes the list start with ids 19 and 1. A null flag throws inside the try, and the tiles
     * added up to that point are still returned.
     */
    public List<ServiceTile> buildServiceList() {
        List<ServiceTile> gridItemsList = new ArrayList<>();
        try {
            // Always added first, so scan-to-pay sits at position 0 whenever the list is not
            // empty.
            gridItemsList.add(new ServiceTile(19, R.drawable.qr_code_pay, AppConfig.scanToPayTile, "19"));
            if ((session.getPrepaidFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(1, R.drawable.ic_prepaid, AppConfig.mobileRechargeTile, "1"));
            if ((session.getPostpaidFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(2, R.drawable.ic_postpaid, AppConfig.postpaidBillTile, "2"));
            if ((session.getDthFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(5, R.drawable.ic_dishtv, AppConfig.dthRechargeTile, "5"));
            if ((session.getDthConnectionFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(8, R.drawable.ic_dish_conn, AppConfig.newDthConnectionTile, "8"));
            if ((session.getElectricityFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(6, R.drawable.ic_elect, AppConfig.electricityBillTile, "6"));
            if ((session.getInsuranceFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(9, R.drawable.ic_umbrella, AppConfig.insuranceLabel, "9"));
            if ((session.getDataCardFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(4, R.drawable.ic_datacard_icon, AppConfig.dataCardRechargeTile, "4"));
            gridItemsList.add(new ServiceTile(17, R.drawable.ic_router, AppConfig.broadbandBillTile, "17"));
            if ((session.getLandlineFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(3, R.drawable.ic_telephone, AppConfig.landlineBillTile, "3"));
            if ((session.getGasFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(7, R.drawable.ic_gas_icon, AppConfig.gasBillTile, "7"));
            if ((session.getWaterBillFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(10, R.drawable.ic_water, AppConfig.waterBillTile, "10"));
            gridItemsList.add(new ServiceTile(18, R.drawable.ic_utilities, AppConfig.utilitiesPaymentsTile, "18"));
            if ((session.getJioBookingFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(13, R.drawable.jio_logo, AppConfig.jioPhoneBookingTile, "13"));
            if ((session.getPanCardFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(11, R.drawable.ic_pancard, AppConfig.panApplicationTile, "11"));
            if ((session.getIpay()).equals("true"))
                gridItemsList.add(new ServiceTile(54, R.drawable.ic_home_money, session.getIpayDmrName(), "54"));
            if ((session.getImpsEko()).equals("true"))
                gridItemsList.add(new ServiceTile(55, R.drawable.ic_money_four, session.getEkoName(), "55"));
            if ((session.getImpsTwo()).equals("true"))
                gridItemsList.add(new ServiceTile(56, R.drawable.ic_money_two, session.getClareName(), "56"));
            if ((session.getRbl()).equals("true"))
                gridItemsList.add(new ServiceTile(57, R.drawable.ic_money, getString(R.string.rbl_money), "57"));
            if ((session.getNativeFlag()).equals("true"))
                gridItemsList.add(new ServiceTile(51, R.drawable.ic_home_money, getString(R.string.load_money), "51"));
            if ((session.getEnableAeps()).equals("true"))
                gridItemsList.add(new ServiceTile(52, R.drawable.ic_atm, getString(R.string.aeps), "52"));
            if ((session.getAepsSettlement()).equals("true"))
                gridItemsList.add(new ServiceTile(53, R.drawable.ic_menu_bank, AppConfig.settlementLabel, "53"));
            // Added without any flag, but the click dispatch has no branch for "21" or "22", so a
            // tap on either does nothing.
            gridItemsList.add(new ServiceTile(21, R.drawable.ic_atm, AppConfig.cashWithdrawalTile, "21"));
            gridItemsList.add(new ServiceTile(22, R.drawable.ic_cart, AppConfig.shoppingMallTile, "22"));

            // Transparent filler cells at the end of the grid
            gridItemsList.add(new ServiceTile(1001, R.drawable.ic_transparent, "\n"+"\n", "1001"));
            // All four filler tiles share id "1001" and fall into the no-action branch when
            // tapped.
            gridItemsList.add(new ServiceTile(1001, R.drawable.ic_transparent, "\n"+"\n", "1001"));
            gridItemsList.add(new ServiceTile(1001, R.drawable.ic_transparent, "\n"+"\n", "1001"));
            gridItemsList.add(new ServiceTile(1001, R.drawable.ic_transparent, "\n"+"\n", "1001"));

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
        // On an exception the list is returned partly built, not replaced by an empty list.
        return gridItemsList;
    }


    public final void hideProgress() {
        // Checks isShowing first, so calling this when the dialog is already hidden is harmless.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        // Checks isShowing first, so calling this twice does not show the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    /**
     * Despite its name, this sends a login request built from the stored user name, password,
     * device id and registration id, through LoginResponseHandler with the flag true. The reply
     * reaches onResult, where "SUCCESS" triggers listener.onAction, "LOGINOTP" opens the OTP
     * screen, and "FAILED" returns to the login screen.
     */
    public final void checkTransactionStatus() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getActivity())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyUid, session.getUserName());
                params.put(AppConfig.keyPassword, session.getUserPass());
                params.put(AppConfig.keyIp, session.getDeviceId());
                params.put(AppConfig.keyRegId, session.getRegId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                LoginResponseHandler.getInstance(getActivity()).requestLogin(callback, session.getUserName(), session.getUserPass(), true, AppConfig.loginUrl, params);
            } else {
                new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
        }

    }

    /**
     * Returns the session field of the given fragment. The anonymous click listener uses it to
     * reach the session of its enclosing fragment.
     */
    public static SessionManager getSession(RechargeFragment rechargeFragment) {
        return rechargeFragment.session;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Only the floating button is handled; clicks on any other view id do nothing.
                case R.id.fab:
                    try {
                        startActivity(new Intent(getActivity(), NotificationsActivity.class));
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                    } catch (Exception e) {
                        // An error from starting the notifications screen is only printed here and
                        // not sent to ErrorLogger, unlike the outer catch.
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // The field is compared against the incoming requestCode because the parameter shadows
            // it; results for other request codes are ignored.
            if (requestCode == this.requestCode) {
                if (resultCode == Activity.RESULT_OK) {
                    String message = data.getStringExtra("result");
                    // The returned message is only logged, and only in test mode. If data or the
                    // extra is null, the exception is caught by the outer handler and
                    // checkTransactionStatus is skipped.
                    if (AppConfig.isTestMode) Log.e(TAG, message.toString());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        String msg = data.getStringExtra("result");
                        if (msg != null) {
                            if (!msg.equalsIgnoreCase("")) {
                            }
                        }
                    }
                }
                // Runs for every result carrying this request code, whether OK, cancelled or some
                // other code, so the session is refreshed once the payment screen closes.
                checkTransactionStatus();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        // Adds nothing beyond the superclass behaviour.
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before session exists; getActivity() must already return the host
        // activity at this point.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Only after this point does the fragment build its own state.
        super.onCreate(savedInstanceState);
        // Every other method reads this session, and onCreateView dereferences it at once, so this
        // must be assigned before the view is created.
        session = new SessionManager(getActivity());
        helper = new ApiHelper(getActivity());
        // Passing this to the network helpers routes their replies into onResult.
        callback = this;
        listener = AppConfig.primaryApi;

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it while a request is pending. Only
        // hideProgress in onResult closes it.
        progressDialog.setCancelable(false);

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Initialises the shared ImageLoader only once; later fragments reuse the existing
        // setup.
        if (!imageLoader.isInited()) {
            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    /**
     * Dispatches on the response code string that the network helpers pass in. The message carries
     * either a JSON payload (for "100") or text to display.
     */
    @Override
    public void onResult(String response, String message) {
        try {
            // Hides the dialog before anything else, so every reply clears the loading state,
            // including the ones whose branch returns early.
            hideProgress();
            if (response.equals("SUCCESS")) {
                // listener comes from AppConfig.primaryApi in onCreate and may be null; in that case
                // "SUCCESS" only hides the progress dialog.
                if (listener != null) {
                    listener.onAction(session, null, "1", "2");
                }

            }
            else if (response.equals("LOGINOTP")) {
                startActivity(new Intent(getActivity(), OTPActivity.class));
                // Finishing the host activity means the back button will not return to this screen
                // after the OTP or login screen opens.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
            else if (response.equals("100")) {
                try {
                    responseData = message;
                    // Returns silently when the message is null, the text "null", empty or "[]".
                    // No dialog or toast is shown in that case.
                    if (!(responseData != null && !responseData.equals("null") && !responseData.equals("") && !responseData.equals("[]"))) {

                        return;
                    }

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseData);
                        // statuscode decides success, while status is the text shown in the toast
                        // on failure. A missing key makes getString throw, and the inner catch
                        // then swallows it with no user feedback.
                        String status = jsonObject.getString("statuscode");
                        String status_ = jsonObject.getString("status");
                        if (status.equals("SUCCESS")) {
                            environment= jsonObject.getString("environment");
                            product = jsonObject.getString("product");
                            secretKeyTimestamp= jsonObject.getString("secret_key_timestamp");
                            secretKey= jsonObject.getString("secret_key");
                            developerKey = jsonObject.getString("developer_key");
                            initiatorId= jsonObject.getString("initiator_id");
                            callbackUrl= jsonObject.getString("callback_url");
                            userCode = jsonObject.getString("user_code");
                            initiatorLogoUrl= jsonObject.getString("initiator_logo_url");
                            partnerName= jsonObject.getString("partner_name");

                            Bundle extras = new Bundle();
                            extras.putString("environment", environment);
                            extras.putString("product", product);
                            extras.putString("secret_key_timestamp", secretKeyTimestamp);
                            extras.putString("secret_key", secretKey);
                            extras.putString("developer_key", developerKey);
                            extras.putString("initiator_id", initiatorId);
                            extras.putString("callback_url", callbackUrl);
                            extras.putString("user_code", userCode);
                            extras.putString("initiator_logo_url", initiatorLogoUrl);
                            extras.putString("partner_name", partnerName);

                            Intent intent = new Intent(getActivity(), EkoPayActivity.class);
                            intent.putExtras(extras);

                            // Called on the fragment, not the activity, so the result is delivered
                            // to this fragment's onActivityResult with the same request code.
                            startActivityForResult(intent, requestCode);
                        } else {
                            // Concatenating with an empty string makes the toast text a String
                            // even if status is empty.
                            Toast.makeText(getActivity(), "" + status_, Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            else if (response.equals("ERROR")) {
                Dialog dialog;
                // "ERROR" and "101" both show the message received from the server in an alert
                // titled with the oops string.
                dialog = new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            }
            else if (response.equals("101")) {
                Dialog dialog;
                dialog = new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message);
                dialog.show();
            }
            else if (response.equals("FAILED")) {
                // "FAILED" sends the user to the login screen and closes the host activity.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            }
            else {
                Dialog dialog;
                // Any response code not matched above shows the generic server error string
                // instead of the received message.
                dialog = new SweetAlertDialog(getActivity(), 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception ie) {
            // Any exception in the dispatch itself, such as a null response, is printed and
            // reported through ErrorLogger.
            ie.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ie);
        }
    }
}
