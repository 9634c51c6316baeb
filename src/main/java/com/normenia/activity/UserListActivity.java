/*
 * Shows a list of users for one role, taken from the launching intent's extras, and fetches them
 * from the server through UserLoader. onCreate wires up the views and starts the first load. Both
 * loadUsers and searchUsers send requests with this activity as the ResponseListener, and onResult
 * clears any progress display before deciding what to show. A "USER" result makes setupList
 * rebuild the adapter from AppData.users and wrap it for animation and sticky headers. The search
 * bar filters the shown list locally through a text watcher, while the separate user-name field
 * sends a search to the server.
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

import adapters.UserListAdapter;
import app.listener.ResponseListener;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.data.AppData;
import network.UserLoader;
import app.session.SessionManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;


import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserListActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    public static final String TAG = UserListActivity.class.getSimpleName();

    static {
        // Lets AppCompat inflate vector drawables from resources; it runs once when the class
        // loads, before any instance draws its views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public Toolbar toolbar;
    public EditText userNameField, searchField;

    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout swipeRefreshLayout;

    public ProgressDialog progressDialog;
    public ResponseListener callback;
    public SessionManager session;

    public UserListAdapter userList;
    public LinearLayout searchBar;

    public AlphaInAnimationAdapter listAdapter;

    /**
     * Sent as the role parameter of every request and used to choose the toolbar title; stays
     * "Vendor" unless the launching intent carries a role.
     */
    public String userType = "Vendor";

    public String filterText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry even though the layout holds text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_user);
        context = UserListActivity.this;
        callback = this;
        session = new SessionManager(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = findViewById(R.id.toolbar);
        // A failure while reading the extras is only printed, which leaves userType at its default
        // so the title choice below still has a value.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A bundle without the role key keeps the default type.
                userType = extras.getString(AppConfig.keyRole, userType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Title by role: "Vendor" gives user_list_D, "Dealer" gives user_list_S and "MDealer"
        // gives user_list_MD; any other string, for example a role of "Admin", falls through to
        // user_list_V.
        if (userType.equals("Vendor"))
            toolbar.setTitle(getResources().getString(R.string.user_list_D));
        else if (userType.equals("Dealer"))
            toolbar.setTitle(getResources().getString(R.string.user_list_S));
        else if (userType.equals("MDealer"))
            toolbar.setTitle(getResources().getString(R.string.user_list_MD));
        else
            toolbar.setTitle(getResources().getString(R.string.user_list_V));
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
        // Whether this first load shows the blocking dialog depends on the shared
        // AppConfig.featureEnabled flag, which setupList sets to true once a list has been built.
        loadUsers(AppConfig.defaultPageSize, AppConfig.defaultOffset, AppConfig.featureEnabled);
        try {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Swipe refresh passes featureDisabled, so no modal dialog covers the spinner;
                    // onResult turns the spinner off.
                    refreshUsers(UserListActivity.this, AppConfig.defaultPageSize, AppConfig.defaultOffset, AppConfig.featureDisabled);
                }
            });
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        userNameField = findViewById(R.id.user_name);

        findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        try {
            // Reloads each time the activity comes back from being stopped, so returning to this
            // screen always fetches the list again.
            loadUsers(AppConfig.defaultPageSize, AppConfig.defaultOffset, AppConfig.featureEnabled);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * These static helpers give anonymous listeners access to the instance's fields. The text
     * watcher in setupList reads searchField and userList through them, so it always filters
     * whichever adapter was built last.
     */
    public static void refreshUsers(UserListActivity activity, String pageSize, String pageOffset, boolean pageClicked) {
        activity.loadUsers(pageSize, pageOffset, pageClicked);
    }

    public static EditText getSearchField(UserListActivity activity) {
        return activity.searchField;
    }

    public static UserListAdapter getUserList(UserListActivity activity) {
        return activity.userList;
    }

    /**
     * Sends the role-filtered user request with the session's API token and the format set to the
     * JSON key; pageClicked only decides whether the progress dialog appears. When offline, it
     * stops the refresh spinner, which would otherwise keep spinning because no request was sent,
     * and shows a network alert.
     */
    public final void loadUsers(String pageSize, String pageOffset, boolean pageClicked) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (pageClicked) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgressDialog();
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyRole, userType);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                UserLoader requestOrder = UserLoader.getInstance(getApplicationContext());
                requestOrder.sendRequest(callback, AppConfig.usersUrl, params);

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

    /**
     * Builds the same request as loadUsers plus the search text under keyInput, sent to the search
     * URL. Unlike loadUsers, its offline branch leaves the refresh spinner untouched.
     */
    public final void searchUsers(String searchText, String pageOffset, boolean pageClicked) {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                if (pageClicked) {
                    progressDialog.setMessage(AppConfig.pleaseWaitMessage);
                    showProgressDialog();
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyRole, userType);
                params.put(AppConfig.keyInput, searchText);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                UserLoader requestOrder = UserLoader.getInstance(getApplicationContext());
                requestOrder.sendRequest(callback, AppConfig.searchUserUrl, params);

            } else {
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
            // Both the dialog and the refresh spinner are cleared first, so progress stops showing
            // for every result type, whichever of the two started the request.
            hideProgressDialog();
            swipeRefreshLayout.setRefreshing(false);

            // Only "USER" rebuilds the list. "NOUSER" shows the returned text as a toast, "ELSE"
            // and "ERROR" show it in an alert, and any other type shows the generic server
            // message.
            if (type.equals("USER")) {
                setupList();
            } else if (type.equals("NOUSER")) {
                Toast.makeText(context, code, Toast.LENGTH_LONG).show();
            } else if (type.equals("ELSE")) {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(code).show();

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

    /**
     * Builds a fresh UserListAdapter over AppData.users as it stands when called and replaces
     * whatever adapter the list view had.
     */
    public void setupList() {
        try {
            StickyListHeadersListView userListView = findViewById(R.id.activity_stickylistheaders_listview);
            // This flag lives on the shared AppConfig, so later loads that pass
            // AppConfig.featureEnabled, here and in other activities, show the progress dialog.
            AppConfig.featureEnabled = true;
            userList = new UserListAdapter(UserListActivity.this, AppData.users, null);
            userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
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

                    // Lower-cases the text with the default locale before filtering, so typing
                    // "Ann" hands the adapter "ann".
                    getUserList(UserListActivity.this).filter(getSearchField(UserListActivity.this).getText().toString().toLowerCase(Locale.getDefault()));
                }
            });

            // The adapter wrapping order matters: userList goes inside AlphaInAnimationAdapter,
            // which goes inside HeaderAdapterWrapper, and the outermost wrapper is the one set on
            // the list view.
            listAdapter = new AlphaInAnimationAdapter(userList);
            HeaderAdapterWrapper listAnimationAdapter = new HeaderAdapterWrapper(listAdapter);
            listAnimationAdapter.addListener(new StickyScrollListener(userListView));

            // Both the inner fade-in animator and the outer wrapper's animator wait 500 ms before
            // the first item animates.
            listAdapter.getViewAnimator().setInitialDelayMillis(500);
            listAnimationAdapter.getViewAnimator().setInitialDelayMillis(500);

            userListView.setAdapter(listAnimationAdapter);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Checking isShowing makes repeated calls harmless, since loads and results can call these
     * methods in any order.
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
                case R.id.search:
                    try {
                        if (validateUserName()) {
                            // Passes null as the offset. The field is cleared after the request is
                            // sent, so the next search starts empty.
                            searchUsers(userNameField.getText().toString().trim(), null, true);
                            userNameField.setText("");
                        }
                        // The keyboard is hidden whether or not validation passed.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                // Hiding the bar also clears the filter text, which the text watcher then passes
                // on as an empty filter string.
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    searchField.setText("");
                    break;

            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows an alert when the trimmed name is empty, for example a field holding
     * only spaces; any exception also counts as invalid.
     */
    public final boolean validateUserName() {
        try {
            String userName = userNameField.getText().toString().trim();
            if (userName.length() < 1) {
                new SweetAlertDialog(context, 3).setTitleText(context.getResources().getString(R.string.oops))
                        .setContentText(context.getResources().getString(R.string.username_name)).show();
                return false;
            }
            return true;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }
}
