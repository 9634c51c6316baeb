/*
 * Lists the signed-in user's own payment requests in a sticky-header list with pull-to-refresh.
 * loadRequests sends the user's API token and the JSON format key to the my-payment-requests URL
 * through MyPaymentRequestsLoader. The loader reports to onResult, which rebinds a new
 * MyRequestsAdapter over AppData.myPaymentRequests as that list then stands. Every adapter action
 * comes back through onAction and triggers a reload. onCreate must run before onCreateView,
 * because it sets the session and the two listener fields that the view and the loader use.
 */
package app.dashboard;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normenia.R;

import app.network.MyPaymentRequestsLoader;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import app.listener.ResponseListener;
import app.listener.ActionCallback;
import app.data.AppData;
import app.adapters.MyRequestsAdapter;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.session.SessionManager;

/**
 * Shows the user's own payment requests from the shared AppData.myPaymentRequests list. The fragment
 * is both the network listener and the action callback the adapter uses.
 */
public class PaymentRequestFragment extends Fragment implements ResponseListener, ActionCallback {
    public static final String TAG = PaymentRequestFragment.class.getSimpleName();

    public SessionManager session;
    public View rootView;
    /**
     * Set in onAttach when the context is an Activity and again in onCreate. The connectivity
     * check, the loader and the dialogs all use it.
     */
    public Activity activity = null;
    /**
     * Both listener fields point at this fragment once onCreate has run. reloadListener is handed
     * to the loader, and resultListener to every adapter.
     */
    public ResponseListener reloadListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    public StickyListHeadersListView stickyListView;
    public ActionCallback resultListener;

    /**
     * The public no-argument constructor lets the framework re-create the fragment; all setup
     * happens in the lifecycle methods.
     */
    public PaymentRequestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity set in onAttach and again in onCreate. It would be null if the fragment were
        // not attached.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_paymentrequest_my, container, false);


        swipeRefreshLayout = rootView.findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        stickyListView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
        // The adapter is bound at once to whatever the shared list already holds, so earlier
        // entries show while the reload below is running.
        MyRequestsAdapter adapter = new MyRequestsAdapter(getActivity(), AppData.myPaymentRequests, resultListener);
        stickyListView.setAdapter(adapter);

        try {
            // Loads on every view creation; the pull gesture below calls the same method again.
            loadRequests();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    loadRequests();
                }
            });
        } catch (Exception e) {
            swipeRefreshLayout.setRefreshing(false);
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();

        }


        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The global reference is cleared only while it still points at this instance, so a newer
        // instance that has registered itself stays registered.
        if (AppConfig.auxiliaryClient == this) AppConfig.auxiliaryClient = null;
    }


    public void loadRequests() {
        try {
            // When offline, the spinner is stopped, an alert shows the network message and no
            // request is sent.
            if (NetworkUtils.ConnectivityChecker.isConnected(activity)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                MyPaymentRequestsLoader.getInstance(activity).sendRequest(reloadListener, AppConfig.myPaymentRequestsUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(activity, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onAction(String response, String response1, String status) {
        // The three arguments are ignored; any adapter action leads to a full reload.
        loadRequests();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context leaves the field unchanged, and onCreate sets it from
        // getActivity() anyway.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        session = new SessionManager(getActivity());
        reloadListener = this;
        resultListener = this;
        // Registers this fragment as the app-wide auxiliary client so other code can reach it,
        // until the fragment is destroyed.
        AppConfig.auxiliaryClient = this;


    }

    @Override
    public void onResult(String result, String resultData) {
        try {
            // swipeRefreshLayout is null until onCreateView has run, so a result that arrives
            // earlier skips this step.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            Dialog alertDialog;
            MyRequestsAdapter adapter;
            // "REQ" and "ELSE" both rebind the list. The background is gray when the shared list
            // has entries and the no-records drawable when it is empty. "ERROR" shows the text
            // sent with the result, and any other result shows the generic server message.
            if (result.equals("REQ")) {
                // The list view is looked up again from rootView. If rootView is still null, this
                // line throws and the catch below logs the exception.
                stickyListView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                if (AppData.myPaymentRequests.size() > 0) {
                    stickyListView.setBackgroundResource(R.color.gray);
                } else {
                    stickyListView.setBackgroundResource(R.drawable.no_records);
                }

                adapter = new MyRequestsAdapter(activity, AppData.myPaymentRequests, resultListener);
                stickyListView.setAdapter(adapter);

            } else if (result.equals("ERROR")) {
                alertDialog = new SweetAlertDialog(activity, 3).setTitleText(getString(R.string.oops)).setContentText(resultData);
                alertDialog.show();
            } else if (result.equals("ELSE")) {
                stickyListView = rootView.findViewById(R.id.activity_stickylistheaders_listview);
                if (AppData.myPaymentRequests.size() > 0) {
                    stickyListView.setBackgroundResource(R.color.gray);
                } else {
                    stickyListView.setBackgroundResource(R.drawable.no_records);
                }
                adapter = new MyRequestsAdapter(activity, AppData.myPaymentRequests, resultListener);
                stickyListView.setAdapter(adapter);
            } else {
                alertDialog = new SweetAlertDialog(activity, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server));

                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }

    }


}
