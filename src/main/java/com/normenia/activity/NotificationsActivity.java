/*
 * Lists the user's notifications and lets the user clear them. onCreate, pull-to-refresh and every
 * onAction callback from the list adapter call loadNotifications, each behind the same session
 * guard: there must be an API token other than "0", and the login state must not be "logout". The
 * clear button sends a clear request through StatusRequestLoader instead. Both requests report to
 * onResult, which stops the refresh spinner. An "ND" reply rebuilds the list from
 * AppData.notifications, "SUCCESS" reloads the list, and any other result shows the message in a
 * dialog.
 */
package com.normenia.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import decorators.HeaderAdapterWrapper;
import wrappers.StickyScrollListener;

import logging.ErrorLogger;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normenia.R;

import app.config.AppConfig;
import app.config.NetworkUtils;
import network.NotificationListLoader;
import app.network.StatusRequestLoader;
import app.notifications.NotificationAdapter;
import app.session.SessionManager;

import app.listener.ActionCallback;
import app.listener.ResponseListener;

import app.data.AppData;

import java.util.HashMap;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotificationsActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener, ActionCallback {
    public static final String TAG = NotificationsActivity.class.getSimpleName();
    public Toolbar toolbar;
    public Context context;
    public ResponseListener responseListener;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SessionManager session;
    public NotificationAdapter adapter;
    public AlphaInAnimationAdapter animationAdapter;
    public ActionCallback actionCallback;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        context = NotificationsActivity.this;
        responseListener = this;
        // This callback is handed to every NotificationAdapter built in showNotifications, so
        // actions on list items reach onAction.
        actionCallback = this;
        session = new SessionManager(getApplicationContext());
        swipeRefreshLayout = findViewById(R.id.swirefersh);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.notificationsTitle);
        setSupportActionBar(toolbar);
        // This call must follow setSupportActionBar, which makes the toolbar the bar that
        // getSupportActionBar returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            if (session.getUserApiToken() != null) {
                // The null check comes first because equals on a null token would throw. When
                // either guard fails, the user sees the generic "something" toast and no request
                // is made.
                if (!session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                    loadNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }
            // The refresh listener is attached inside the try. If the initial guard or load
            // throws, pull-to-refresh is left without a listener.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (session.getUserApiToken() != null) {
                        if (!session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                            loadNotifications();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
        // The clear button is wired outside the try, so it is attached even when the setup above
        // fails.
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btn_clear) {
                if (session.getUserApiToken() != null) {
                    if (!session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                        // Despite its name, fetchNotifications sends the clear request. Its
                        // "SUCCESS" reply then causes onResult to reload the list.
                        fetchNotifications();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
        }
    }

    public final void loadNotifications() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                // The spinner is turned on before the request is sent, and onResult turns it off
                // for every result. When offline, it is turned off at once and a network alert is
                // shown.
                swipeRefreshLayout.setRefreshing(true);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                NotificationListLoader.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.notificationsUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public final void fetchNotifications() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                swipeRefreshLayout.setRefreshing(true);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyId, "");
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The reply goes to the same onResult as the list request, so the two are told
                // apart only by their result string.
                StatusRequestLoader.getInstance(getApplicationContext()).sendRequest(responseListener, AppConfig.clearNotificationsUrl, params);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String msg) {
        try {
            // The spinner stops before the result is examined, so it stops even for unrecognised
            // results.
            swipeRefreshLayout.setRefreshing(false);
            if (result.equals("ND")) {
                // This class only reads AppData.notifications and never fills it; the list shows
                // whatever the shared list holds when "ND" arrives.
                showNotifications();
            } else if (result.equals("SUCCESS")) {
                if (session.getUserApiToken() != null) {
                    if (!session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                        loadNotifications();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } else {
                new SweetAlertDialog(context, 3).setTitleText(getString(R.string.oops)).setContentText(msg).show();
            }
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    public void showNotifications() {
        try {
            StickyListHeadersListView noty_list = findViewById(R.id.activity_stickylistheaders_listview);
            // An empty list gets the bell drawable as its background, which acts as the empty
            // state; a non-empty list gets a plain gray background.
            if (AppData.notifications.size() > 0) {
                noty_list.setBackgroundResource(R.color.gray);
            } else {
                noty_list.setBackgroundResource(R.drawable.ic_bell);
            }
            // A new adapter is built on every call, over the same shared list, and replaces the
            // previous chain on the list view.
            adapter = new NotificationAdapter(NotificationsActivity.this, AppData.notifications, actionCallback);
            noty_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
            // The adapters are layered: NotificationAdapter inside an alpha fade adapter, inside
            // HeaderAdapterWrapper, with a StickyScrollListener added to the outer wrapper. Both
            // the fade adapter and the outer wrapper get a 500 ms initial delay.
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            HeaderAdapterWrapper animatedAdapter = new HeaderAdapterWrapper(animationAdapter);
            animatedAdapter.addListener(new StickyScrollListener(noty_list));
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            animatedAdapter.getViewAnimator().setInitialDelayMillis(500);
            noty_list.setAdapter(animatedAdapter);
        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onAction(String userId, String pass, String page) {
        try {
            if (session.getUserApiToken() != null) {
                if (!session.getUserApiToken().equals("0") && !session.getUserLogin().equals("logout")) {
                    loadNotifications();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.something), Toast.LENGTH_LONG).show();
            }

        } catch (Exception ex) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(ex);
            ex.printStackTrace();
        }
    }
}
