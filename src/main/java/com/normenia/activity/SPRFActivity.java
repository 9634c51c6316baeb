/*
 * Shows today's transactions for one status in a sticky-header list, with an optional second tab
 * for DMR transactions. onCreate maps the status code in the launch extras to a status string and
 * toolbar title, then calls loadMainTransactions. onResult stops the spinner and, on a history or
 * "ELSE" reply, rebuilds the adapter for whichever tab isMainTab names. The rows come from the
 * static lists AppData.mainTransactions and AppData.dmrTransactions, which onCreate resets to
 * empty, not from onResult's arguments. Tab clicks, swipe refresh and item actions all refetch
 * with selectedStatus, and each rebuild swaps the search field's single text watcher.
 */
package com.normenia.activity;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normenia.R;

import app.adapters.TransactionHistoryAdapter;
import app.adapters.DmrTransactionHistoryAdapter;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.model.ComplainStatus;
import app.network.TransactionListLoader;
import app.session.SessionManager;

import app.listener.ActionListener2;
import app.listener.ResponseListener;

import app.data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import decorators.HeaderAdapterWrapper;
import wrappers.StickyScrollListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SPRFActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionListener2 {
    public static final String TAG = SPRFActivity.class.getSimpleName();
    public CoordinatorLayout coordinatorLayout;
    public Context context;
    public EditText searchField;
    public LinearLayout searchBar;
    public ProgressDialog progressDialog;
    public ResponseListener responseListener;
    public ActionListener2 itemListener;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    /**
     * statusCode holds the raw code from the launch extras and selectedStatus the status string
     * sent as the status parameter on every reload. Both default to the success case, so launching
     * with no extras behaves like code "0".
     */
    public String successStatus = "SUCCESS", failedStatus = "FAILED", reversedStatus = "REFUND", pendingStatus = "PENDING", statusCode = "0", selectedStatus = "SUCCESS";
    /**
     * Chooses which list a reply rebuilds and which URL a swipe or item action reloads. The tab
     * handlers set it before loading, so the reply lands in the right adapter.
     */
    public boolean isMainTab = true;

    // Allows vector drawables to be loaded from resources on older platforms
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * These static accessors take the activity explicitly and are called from the anonymous
     * watcher and refresh listener. They always read the current field, so a watcher still sees
     * the newest adapter after a rebuild.
     */
    public static String getSelectedStatus(final SPRFActivity context) {
        return context.selectedStatus;
    }

    public static void reloadMainList(final SPRFActivity context, final String status) {
        context.loadMainTransactions(status);
    }

    public static EditText getSearchField(final SPRFActivity context) {
        return context.searchField;
    }

    public static TransactionHistoryAdapter getMainAdapter(final SPRFActivity context) {
        return context.mainAdapter;
    }

    public static DmrTransactionHistoryAdapter getDmrAdapter(final SPRFActivity context) {
        return context.dmrAdapter;
    }

    public SessionManager preferences;
    /**
     * Formatted once when the class loads, then reformatted in onCreate, so each new screen uses
     * the date at which it was created. The same value is sent as both the from and to date, which
     * limits every request to that single day.
     */
    public static String currentDate = new SimpleDateFormat(AppConfig.displayDateFormat, Locale.US).format(new Date(System.currentTimeMillis()));
    public TransactionHistoryAdapter mainAdapter;
    public DmrTransactionHistoryAdapter dmrAdapter;
    public AlphaInAnimationAdapter animatedAdapter;
    public TextView mainTab, dmrTab;
    /**
     * Remembers the watcher last added to searchField so the next list rebuild can remove it
     * before adding its own.
     */
    private TextWatcher searchWatcher;

    /**
     * Builds the same parameter map as loadMainTransactions and differs only in the URL. The
     * spinner starts only when a request is actually sent. With no connection it is switched off
     * and a dialog is shown, and nothing reaches onResult.
     */
    public final void loadDmrTransactions(final String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, preferences.getUserApiToken());
                params.put(AppConfig.keyFromDate, currentDate);
                params.put(AppConfig.keyToDate, currentDate);
                // Sent as an empty value rather than left out, so the server always receives the
                // key.
                params.put(AppConfig.keyMn, "");
                params.put(AppConfig.keyStatus, status);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The DMR list uses its own URL; both lists send their reply to this activity's
                // onResponse.
                TransactionListLoader.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.transactionsDmrUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Requests the main transaction list for today with the given status, such as "PENDING". The
     * result is handled by onResult, which later calls setupMainList. Any exception, including one
     * from a missing view or token, is logged and swallowed.
     */
    public final void loadMainTransactions(final String status) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                final Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, preferences.getUserApiToken());
                params.put(AppConfig.keyFromDate, currentDate);
                params.put(AppConfig.keyToDate, currentDate);
                params.put(AppConfig.keyMn, "");
                params.put(AppConfig.keyStatus, status);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                TransactionListLoader.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.transactionsUrl, params);
            } else {
                swipeRefresh.setRefreshing(false);
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Rebuilds the main list's adapter from AppData.mainTransactions each time a reply arrives,
     * instead of updating the old one. Example: a reply with zero rows gives the no_records
     * background and hides the search button, so the empty list cannot be searched.
     */
    public void setupMainList() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            if (AppData.mainTransactions.size() > 0) {
                stickyList.setBackgroundResource(R.color.white);
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            } else {
                stickyList.setBackgroundResource(R.drawable.no_records);
                findViewById(R.id.search_btn).setVisibility(View.GONE);
            }
            // The adapter receives the same date for both range ends, an empty value, and
            // selectedStatus, matching the parameters of the request that filled the list.
            mainAdapter = new TransactionHistoryAdapter(context, AppData.mainTransactions, itemListener, currentDate, currentDate, "", selectedStatus);
            // Row clicks do nothing here. Item actions come back through onAction via itemListener
            // instead.
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                }
            });
            final TextWatcher textwatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Runs after every edit, so clearing the field on close re-filters with "" and
                    // the list shows every row again. Each call to setupMainList replaces the
                    // field's watcher, so the filter runs once per edit.
                    getMainAdapter(SPRFActivity.this).filterItems(getSearchField(SPRFActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }

            };
            // Removing the previous watcher first keeps a single active filter. Without it, every
            // reply would add another watcher, and older ones would keep filtering through the
            // accessors.
            searchField.removeTextChangedListener(searchWatcher);
            searchWatcher = textwatcher;
            searchField.addTextChangedListener(textwatcher);

            // The adapter is wrapped twice, first for the fade-in and then by the header wrapper
            // with its sticky scroll listener. The list receives the outer wrapper. Both layers'
            // animations are set to 500 ms.
            animatedAdapter = new AlphaInAnimationAdapter(mainAdapter);
            final HeaderAdapterWrapper adapterWrapper = new HeaderAdapterWrapper(animatedAdapter);
            adapterWrapper.addListener(new StickyScrollListener(stickyList));
            animatedAdapter.getViewAnimator().setAnimationDurationMillis(500);
            adapterWrapper.getViewAnimator().setAnimationDurationMillis(500);
            stickyList.setAdapter(adapterWrapper);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Mirrors setupMainList for AppData.dmrTransactions and dmrAdapter. The DMR adapter's filter
     * method is named filter, while the main adapter's is filterItems. animatedAdapter is shared,
     * so it always wraps whichever list was built last.
     */
    public void setupDmrList() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            if (AppData.dmrTransactions.size() > 0) {
                stickyList.setBackgroundResource(R.color.white);
                findViewById(R.id.search_btn).setVisibility(View.VISIBLE);
            } else {
                stickyList.setBackgroundResource(R.drawable.no_records);
                findViewById(R.id.search_btn).setVisibility(View.GONE);
            }
            dmrAdapter = new DmrTransactionHistoryAdapter(context, AppData.dmrTransactions, itemListener, currentDate, currentDate, "", selectedStatus);
            stickyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                }
            });
            final TextWatcher textwatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                }

                @Override
                public void afterTextChanged(final Editable s) {
                    // Same rule as the main list: each call to setupDmrList replaces the watcher.
                    getDmrAdapter(SPRFActivity.this).filter(getSearchField(SPRFActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }

            };
            searchField.removeTextChangedListener(searchWatcher);
            searchWatcher = textwatcher;
            searchField.addTextChangedListener(textwatcher);

            animatedAdapter = new AlphaInAnimationAdapter(dmrAdapter);
            final HeaderAdapterWrapper adapterWrapper = new HeaderAdapterWrapper(animatedAdapter);
            adapterWrapper.addListener(new StickyScrollListener(stickyList));
            animatedAdapter.getViewAnimator().setAnimationDurationMillis(500);
            adapterWrapper.getViewAnimator().setAnimationDurationMillis(500);
            stickyList.setAdapter(adapterWrapper);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * Finishes the screen directly instead of calling the superclass. The toolbar's navigation
     * icon routes here as well.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(final View view) {
        try {
            // Handles the search open and close buttons and the two tab labels. Clicks from other
            // views fall through the switch without effect.
            switch (view.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    // Keyboard hiding is best effort, and a failure there does not stop the search
                    // bar from closing and clearing.
                    try {
                        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ignored) {
                    }
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the active watcher, so the visible list is filtered
                    // with "" and shows all its rows again.
                    searchField.setText("");
                    break;
                case R.id.main:
                    // Marks the main tab active, turns its label black and gives the other label
                    // the muted colour, then fetches with the current status. The flag must be set
                    // before the request so that onResult calls setupMainList.
                    isMainTab = true;
                    mainTab.setTextColor(Color.BLACK);
                    dmrTab.setTextColor(Color.parseColor("#50000000"));
                    loadMainTransactions(selectedStatus);
                    break;
                case R.id.dmr:
                    // Same as the main tab but for DMR. From then on, swipe refresh and onAction
                    // also target the DMR URL until the main tab is clicked again.
                    isMainTab = false;
                    dmrTab.setTextColor(Color.BLACK);
                    mainTab.setTextColor(Color.parseColor("#50000000"));
                    loadDmrTransactions(selectedStatus);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout contains the
        // search field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_sprf);
        context = SPRFActivity.this;
        // The activity serves as both the network response listener and the adapters' item action
        // listener. These fields are what the loaders and adapters receive.
        responseListener = SPRFActivity.this;
        itemListener = SPRFActivity.this;
        preferences = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.total_success));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeRefresh = findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(new int[]{R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue});
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        mainTab = findViewById(R.id.maintext);
        dmrTab = findViewById(R.id.dmrtext);
        // The preference is compared as the text "true". Only in that case is the tab bar shown
        // and both shared lists reset. Otherwise only the main list is reset, and
        // AppData.dmrTransactions keeps whatever it held before.
        if (preferences.getSeparateDmrBalance().equals("true")) {
            findViewById(R.id.bal_sep).setVisibility(View.VISIBLE);
            mainTab.setTextColor(Color.BLACK);
            AppData.mainTransactions = new ArrayList<>();
            AppData.dmrTransactions = new ArrayList<>();
        } else {
            findViewById(R.id.bal_sep).setVisibility(View.GONE);
            AppData.mainTransactions = new ArrayList<>();
        }
        findViewById(R.id.main).setOnClickListener(this);
        findViewById(R.id.dmr).setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        try {
            String status = "";
            currentDate = new SimpleDateFormat(AppConfig.displayDateFormat, Locale.US).format(new Date(System.currentTimeMillis()));
            // The status extra is read and cast to String. If extras exist but lack the key,
            // statusCode becomes null, which the chain below treats like an unknown code.
            Bundle showtype = getIntent().getExtras();
            if (showtype != null) {
                statusCode = (String) showtype.get(AppConfig.keyStatus);
            }
            // Maps codes to a status and title: "0" to SUCCESS, "1" to FAILED, "2" to PENDING, "3"
            // to REFUND, and anything else, including null, to SUCCESS. Example: extras with
            // status "2" set the pending title, selectedStatus "PENDING", and a first request for
            // pending rows.
            if (statusCode != null && statusCode.equals("0")) {
                toolbar.setTitle(getResources().getString(R.string.total_success));
                selectedStatus = successStatus;
                status = successStatus;
            } else if (statusCode != null && statusCode.equals("1")) {
                toolbar.setTitle(getResources().getString(R.string.total_failed));
                selectedStatus = failedStatus;
                status = failedStatus;
            } else if (statusCode != null && statusCode.equals("2")) {
                toolbar.setTitle(getResources().getString(R.string.total_pending));
                selectedStatus = pendingStatus;
                status = pendingStatus;
            } else if (statusCode != null && statusCode.equals("3")) {
                toolbar.setTitle(getResources().getString(R.string.total_refund));
                selectedStatus = reversedStatus;
                status = reversedStatus;
            } else {
                toolbar.setTitle(getResources().getString(R.string.total_success));
                selectedStatus = successStatus;
                status = successStatus;
            }
            // The first load always targets the main list, matching isMainTab's initial true. If
            // anything above throws, the exception is logged and no initial request is made.
            loadMainTransactions(status);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
        try {
            // The refresh listener is registered after the first load is started, so the spinner
            // that load turns on is not tied to a swipe.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A swipe reloads the selected tab's list with the status chosen at start.
                    if (isMainTab) reloadMainList(SPRFActivity.this, getSelectedStatus(SPRFActivity.this));
                    else loadDmrTransactions(getSelectedStatus(SPRFActivity.this));
                }
            });
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    @Override
    public void onResult(String fullpass, String message) {
        try {
            swipeRefresh.setRefreshing(false);
            // "HISTORY" rebuilds the active tab's list, and "ELSE" shows the message as a toast
            // and then rebuilds too. This covers a reply with no rows, since setupMainList
            // switches to the no-records background.
            if (fullpass.equals("HISTORY")) {
                if (isMainTab) {
                    setupMainList();
                } else {
                    setupDmrList();
                }
            } else if (fullpass.equals("ELSE")) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                if (isMainTab) {
                    setupMainList();
                } else {
                    setupDmrList();
                }
            } else if (fullpass.equals("ERROR")) {
                final SweetAlertDialog messageDialog = new SweetAlertDialog(this, 3);
                messageDialog.setTitleText(getString(R.string.oops)).setContentText(message).show();
            } else {
                final SweetAlertDialog messageDialog = new SweetAlertDialog(context, 3);
                messageDialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.server)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().recordException(e);
        }
    }

    /**
     * The status argument is not read. The reload always uses selectedStatus from the launch
     * extras.
     */
    @Override
    public void onAction(final ComplainStatus status) {
        // Any completed item action refetches the selected tab's list.
        if (isMainTab) loadMainTransactions(selectedStatus);
        else loadDmrTransactions(selectedStatus);
    }
}
