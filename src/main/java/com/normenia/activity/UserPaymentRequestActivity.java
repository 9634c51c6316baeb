/*
 * Lists the user's payment requests from the server and lets them be filtered locally. onCreate
 * starts loadPaymentRequests, which sends a request carrying only the token through
 * PaymentRequestLoader, with this activity as the ResponseListener. onResult then clears progress
 * and calls setupRequestList, which rebuilds the adapter from AppData.paymentRequests. The adapter
 * receives this activity as its ActionCallback, and any onAction call from it triggers a full
 * reload of the list.
 */
package com.normenia.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import decorators.HeaderAdapterWrapper;
import wrappers.StickyScrollListener;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normenia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.adapters.RequestAdapter;
import app.listener.ActionCallback;
import app.listener.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.data.AppData;
import app.network.PaymentRequestLoader;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserPaymentRequestActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionCallback {

    public static final String TAG = UserPaymentRequestActivity.class.getSimpleName();
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Toolbar toolbar;
    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Set to this in onCreate; loadPaymentRequests hands it to the loader.
     */
    public ResponseListener callback;

    /* Session Manager Class */
    public SessionManager session;

    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    public RequestAdapter paymentList;
    /**
     * The same instance as this, handed to RequestAdapter so the adapter can reach onAction.
     */
    public ActionCallback listener;

    public LinearLayout searchBar;
    public AlphaInAnimationAdapter listAdapter;
    public EditText searchField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, and again when the search bar closes, so the keyboard stays
        // down on entry and after searching.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_requestlist);
        context = UserPaymentRequestActivity.this;
        listener = this;
        callback = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.user_payment_req));

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Whether the first load shows the dialog depends on the shared AppConfig.featureEnabled
        // flag, which setupRequestList sets to true.
        loadPaymentRequests(AppConfig.featureEnabled);

        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull to refresh passes featureDisabled, so only the swipe spinner shows.
                    loadPaymentRequests(AppConfig.featureDisabled);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the user list request, this one carries only the API token and format, with no role.
     * When offline, the spinner is stopped here because no request goes out and so onResult will
     * not run.
     */
    public void loadPaymentRequests(boolean pageClicked) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                if (pageClicked) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgressDialog();
                }

                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                PaymentRequestLoader requestOrder = PaymentRequestLoader.getInstance(context);
                requestOrder.sendRequest(callback, AppConfig.paymentRequestListUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String type, String code) {
        try {
            // Progress is cleared before the type is checked, so every result ends both the dialog
            // and the spinner.
            hideProgressDialog();
            swipeRefreshLayout.setRefreshing(false);

            // "REQ" and "ELSE" both rebuild the list, and "ELSE" also shows the returned text as a
            // toast. "ERROR" shows that text in an alert, and any other type shows a generic
            // server message, leaving the old list in place.
            if (type.equals("REQ")) {
                setupRequestList();
            } else if (type.equals("ELSE")) {
                setupRequestList();
                Toast.makeText(context, code, Toast.LENGTH_LONG).show();
            } else if (type.equals("ERROR"))
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(code).show();
            else
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    public void setupRequestList() {
        try {
            StickyListHeadersListView paymentListView = findViewById(R.id.activity_stickylistheaders_listview);
            // Zero requests gives the no_records background and hides the search button, since
            // there is nothing to filter; one or more gives the gray colour and shows the button.
            if (AppData.paymentRequests.size() > 0) {
                paymentListView.setBackgroundResource(R.color.gray);
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            } else {
                paymentListView.setBackgroundResource(R.drawable.no_records);
                findViewById(R.id.search_btn).setVisibility(View.GONE);
            }
            AppConfig.featureEnabled = true;
            // Each call replaces the adapter. The watcher below reaches it through getPaymentList,
            // so it always filters the newest one.
            paymentList = new RequestAdapter(UserPaymentRequestActivity.this, AppData.paymentRequests, listener);
            paymentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                }
            });
            searchField = findViewById(R.id.search_field);
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Lower-cases with the default locale, so typing "PAID" filters with "paid".
                    String text = getSearchField(UserPaymentRequestActivity.this).getText().toString().toLowerCase(Locale.getDefault());
                    getPaymentList(UserPaymentRequestActivity.this).filter(text);
                }
            });

            // Wrapping order: the request adapter sits inside the fade-in adapter, which sits
            // inside the header wrapper that the list view receives; both animators wait 500 ms.
            listAdapter = new AlphaInAnimationAdapter(paymentList);
            HeaderAdapterWrapper listAnimationAdapter = new HeaderAdapterWrapper(listAdapter);
            listAnimationAdapter.addListener(new StickyScrollListener(paymentListView));

            listAdapter.getViewAnimator().setInitialDelayMillis(500);
            listAnimationAdapter.getViewAnimator().setInitialDelayMillis(500);

            paymentListView.setAdapter(listAnimationAdapter);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Static accessors the text watcher uses to read the current searchField and paymentList.
     */
    public static EditText getSearchField(UserPaymentRequestActivity homeActivity) {
        return homeActivity.searchField;
    }

    public static RequestAdapter getPaymentList(UserPaymentRequestActivity homeActivity) {
        return homeActivity.paymentList;
    }

    /**
     * The isShowing checks make repeated show or hide calls do nothing extra.
     */
    public final void showProgressDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // The search button only reveals the bar; filtering happens as the text in the
                // field changes.
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Closing the bar hides the keyboard, ignoring any failure, and then clears
                    // the field, which sends an empty string through the text watcher to filter.
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(String orderStatus, String requestAction, String requestStatus) {
        loadPaymentRequests(AppConfig.featureEnabled);
    }
}
