/*
 * Runs the main signed-in screen. It has a toolbar with wallet balances, a side drawer, and a
 * bottom bar that swaps HomeFragment, RechargeFragment and MoreFragment into rootLayout. When
 * AppConfig.animationEnabled is set, setup takes two passes: onCreate only requests operator data,
 * and onResult, on an "OP" result, fetches settings, clears that flag and relaunches this activity
 * so the next onCreate builds the drawer and tabs. Any other result swaps in a no-internet layout
 * and sets offlineMode, which onBackPressed reads. onAction redraws the balances and user details
 * from a session on demand.
 */
package com.normenia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.normenia.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils;
import app.dashboard.HomeFragment;
import app.dashboard.MoreFragment;
import app.dashboard.RechargeFragment;
import app.model.TransactionResult;
import network.OperatorsRequest;
import network.SettingsRequest;
import app.session.SessionManager;

import app.listener.ActionListener;
import app.listener.ResponseListener;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own drawer listener, as the ResponseListener that the operator request reports to,
 * and as the ActionListener whose onAction refreshes the balances and header.
 */
public class CustomMain extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ResponseListener,ActionListener {
    public static final String TAG = CustomMain.class.getSimpleName();
    static {
        // Runs once when the class loads, before any onCreate, so AppCompat can inflate vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    //ui components ---------------------
    public BottomNavigationView bottomNavigation;
    /**
     * Set to this activity in onCreate. The anonymous listeners use it as the Context for intents
     * and cast it back to Activity for the transition animations.
     */
    public Context context;
    /**
     * Made non-cancelable in onCreate, so it stays up until hideProgress runs, which onResult does
     * first.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public NavigationView navigationView;
    /**
     * Drawer header; it stays null when onCreate takes the animationEnabled branch, and onAction
     * checks it before looking up the name and email views again.
     */
    public View headerView;
    public TextView nameText, emailText,balanceText,dmrBalanceText;
    //objects----------------------------
    public ResponseListener responseListener;
    public ActionListener callback;
    //veriables
    public SessionManager session;
    public ApiHelper apiHelper;
    /**
     * Set by onResult: true means the no-internet layout is showing, so onBackPressed must not
     * look up the drawer.
     */
    public boolean offlineMode = false;
    public Bundle savedState = null;
    /**
     * Tab gates: each is true while its tab is not the one showing. Selecting a tab replaces the
     * fragment only if its gate is true, then closes that gate and opens the other two. All start
     * true.
     */
    public boolean homeEnabled = true, settingEnabled = true, smsEnabled = true;
    /**
     * Static, so the last press time survives the relaunch done by onResult; the start value of 0
     * makes the first press always fall outside the two-second window.
     */
    public static long lastBackPressTime = 0;



    //on create method ---------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the window opens with the soft
        // keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_main);
        this.savedState = savedInstanceState;
        context = this;
        // Makes this instance reachable through static AppConfig fields, as the app context and as
        // primaryApi and tertiaryApi, for code that only sees AppConfig.
        AppConfig.appContext = this;
        responseListener = this;
        callback = this;
        AppConfig.primaryApi = this;
        // The header also shows the DMR balance that an SP transfer moves.
        AppConfig.tertiaryApi = this;
        session = new SessionManager(getApplicationContext());
        apiHelper = new ApiHelper(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        // Non-cancelable so back cannot dismiss the loading dialog while the operator request is
        // in flight.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_nav_home));
        setSupportActionBar(toolbar);
        try {
            //------initialize textviews ----------
            balanceText = findViewById(R.id.bal);
            dmrBalanceText = findViewById(R.id.dmr_bal);
            // The flag is compared as text, so only exactly "true" shows two wallets; both lines
            // then carry labels at 16sp, while a single wallet has no label and 18sp.
            if(session.getSeparateDmrBalance().equals("true")){
                // Passing the balance through Double gives it a decimal part, for example 150 is
                // shown as 150.0. An exception anywhere in this block lands in the catch below and
                // skips the rest of the setup.
                balanceText.setText(AppConfig.mainWalletLabel + AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                dmrBalanceText.setVisibility(View.VISIBLE);
                dmrBalanceText.setText(AppConfig.dmrWalletLabel + AppConfig.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
                dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }else{
                dmrBalanceText.setVisibility(View.GONE);
                balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            }
            // First pass of the two-pass start: only the operator request goes out and no drawer,
            // tabs or default fragment are built. onResult clears animationEnabled and relaunches,
            // so the next onCreate takes the else branch.
            if (AppConfig.animationEnabled) {
                requestDashboardData();
            } else {
                //------ side navigation of application----------
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                        drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.setDrawerListener(toggle);
                // Aligns the toolbar's drawer icon with the drawer's current open or closed state.
                toggle.syncState();
                navigationView = findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                // Clearing first leaves only the items of drawer_navigation in the drawer,
                // whatever it held before.
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.drawer_navigation);
                headerView = navigationView.getHeaderView(0);
                nameText = headerView.findViewById(R.id.name);
                nameText.setText(session.getFirstName() + " " + session.getLastName());
                emailText = headerView.findViewById(R.id.email);
                emailText.setText(session.getUserEmail());
                headerView.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Both GST flags must be exactly "true" to open ProfileActivity; any other
                       // value, including one flag alone, opens MainProfileActivity. The drawer's
                       // profile item uses the same rule.
                       if(getSession(CustomMain.this).getCheckGst().equals("true")&&getSession(CustomMain.this).getForceGst().equals("true")){
                        startActivity(new Intent(CustomMain.this.context, ProfileActivity.class));
                       }else{
                           startActivity(new Intent(CustomMain.this.context, MainProfileActivity.class));
                       }
                        ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                        DrawerLayout drawer = findViewById(R.id.drawer_layout);
                        drawer.closeDrawer(GravityCompat.START);
                    }
                });
                // ---- bottom navigation -------
                bottomNavigation = findViewById(R.id.bottom_navigation);
                // Returning true lets the bar mark the item as selected; returning false, when the
                // tab is already showing or the id is unknown, leaves the selection as it was and
                // commits nothing.
                bottomNavigation.setOnNavigationItemSelectedListener(
                        new BottomNavigationView.OnNavigationItemSelectedListener() {
                            @Override
                            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                                Fragment fragment;
                                switch (item.getItemId()) {
                                    case R.id.navigation_home:
                                        // Example: after Recharge is chosen, homeEnabled and
                                        // smsEnabled are true and settingEnabled is false, so
                                        // tapping Recharge again falls to break and returns false.
                                        if (isHomeEnabled(CustomMain.this)) {
                                            fragment = HomeFragment.newInstance();
                                            FragmentTransaction home = getSupportFragmentManager().beginTransaction();
                                            home.replace(R.id.rootLayout, fragment);
                                            home.commit();
                                            setHomeEnabled(CustomMain.this, false);
                                            setSettingEnabled(CustomMain.this, true);
                                            setSmsEnabled(CustomMain.this, true);
                                            return true;
                                        }
                                        break;

                                    case R.id.navigation_setting:

                                        if (isSettingEnabled(CustomMain.this)) {
                                            fragment = RechargeFragment.newInstance();
                                            FragmentTransaction setting = getSupportFragmentManager().beginTransaction();
                                            setting.replace(R.id.rootLayout, fragment);
                                            setting.commit();
                                            setSettingEnabled(CustomMain.this, false);
                                            setHomeEnabled(CustomMain.this, true);
                                            setSmsEnabled(CustomMain.this, true);
                                            return true;
                                        }
                                        break;

                                    case R.id.navigation_sms:

                                        if (isSmsEnabled(CustomMain.this)) {
                                            fragment = MoreFragment.newInstance();
                                            FragmentTransaction sms = getSupportFragmentManager().beginTransaction();
                                            sms.replace(R.id.rootLayout, fragment);
                                            sms.commit();
                                            setHomeEnabled(CustomMain.this, true);
                                            setSettingEnabled(CustomMain.this, true);
                                            setSmsEnabled(CustomMain.this, false);
                                            return true;
                                        }
                                        break;
                                }
                                return false;
                            }
                        });
                //------- default fragment home-----------
                Fragment homeFragment = HomeFragment.newInstance();
                FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
                fm.replace(R.id.rootLayout, homeFragment);
                fm.commit();
            }

        } catch (Exception e) {
            // Any failure during setup is logged with the class tag and swallowed, so the activity
            // stays open with whatever was set up before the failure.
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResult(String type, String message) {
        try {
            // Dismisses the dialog shown by requestDashboardData before either branch changes the
            // screen.
            hideProgress();
            // Only the type "OP" counts as success and the message is not read; any other type is
            // handled as no network, and a null type lands in the catch.
            if (type.equals("OP")) {
                requestProfileData();
                offlineMode = false;
                // Clearing the flag before relaunching makes the new onCreate build the drawer and
                // tabs instead of asking for operators again. startActivity with this intent
                // followed by finish replaces this instance with a fresh one.
                AppConfig.animationEnabled = false;
                startActivity(getIntent());
                finish();
            } else {
                // Replaces the whole content view, so the toolbar and balance lines are no longer
                // on screen.
                setContentView(R.layout.activity_nointernet);
                offlineMode = true;
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    //fetch screen data -----------
    public void requestDashboardData() {
        try {
            // The dialog is shown and the request sent only when connected. Offline it shows the
            // alert, and since nothing then calls onResult the activity stays on the first-pass
            // screen.
            if (NetworkUtils.ConnectivityChecker.isConnected(getApplicationContext())) {
                progressDialog.setMessage("Please wait Loading.....");
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                OperatorsRequest network = OperatorsRequest.getInstance(getApplicationContext());
                // The request carries the user's API token and asks for JSON; the answer comes
                // back through responseListener, which is this activity's onResult.
                network.request(responseListener, AppConfig.operatorsUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    //navigation drawer item selection ----------------
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
            int id = item.getItemId();
            // Home mirrors the bottom bar's Home tab, gate updates included, but replaces the
            // fragment even when Home is already showing.
            if (id == R.id.nav_home) {
                toolbar.setTitle(getResources().getString(R.string.icon_home));
                FragmentTransaction home = getSupportFragmentManager().beginTransaction();
                home.replace(R.id.rootLayout, HomeFragment.newInstance());
                home.commit();
                setHomeEnabled(CustomMain.this, false);
                setSettingEnabled(CustomMain.this, true);
                setSmsEnabled(CustomMain.this, true);
            } else if (id == R.id.nav_profile) {
                if (session.getCheckGst().equals("true") && session.getForceGst().equals("true")) {
                    startActivity(new Intent(context, ProfileActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } else {
                    startActivity(new Intent(context, MainProfileActivity.class));
                    ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                }
            } else if (id == R.id.nav_kyc) {
                startActivity(new Intent(context, KycActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_change_password) {
                startActivity(new Intent(context, ChangePasswordActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_contact_us) {
                startActivity(new Intent(context, ContactUsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_dth_tollfree) {
                startActivity(new Intent(context, DthTollfreeActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_about_us) {
                startActivity(new Intent(context, AboutUsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_share_feedback) {
                startActivity(new Intent(context, FeedbackActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_logout) {
                // Logout writes AppConfig.logoutAction and AppConfig.doubleZero twice into the
                // session's login OTP fields, then finishes this activity.
                session.setLoginOtpSession(AppConfig.logoutAction, AppConfig.doubleZero, AppConfig.doubleZero);
                ((Activity) context).finish();
            }
            // Every branch, including an unknown id, closes the drawer and returns true; only an
            // exception returns false.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
    }


    //system back key performance handler-----------
    @Override
    public void onBackPressed() {
        try {
            if (!offlineMode) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                // An open drawer takes the press and closes, without touching the timer.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    // Exit needs two presses within 2000 ms. With the last press at T, a press at
                    // T+1500 passes the check and calls super; one at T+2500 shows the toast again
                    // and becomes the new T.
                    if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                        super.onBackPressed();
                    } else {
                        Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                    }
                    // Updated after every press that reaches this point, including the one that
                    // exits.
                    lastBackPressTime = System.currentTimeMillis();
                }
            } else {
                // Offline the drawer is not looked up, because the content view is the no-internet
                // layout; the same two-press rule applies.
                if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                    super.onBackPressed();
                } else {
                    Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
                }
                lastBackPressTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }


    /**
     * The isShowing guards make both calls do nothing when repeated: hiding a hidden dialog or
     * showing a shown one.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void requestProfileData() {
        try {
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                Map<String, String> params = new HashMap<>();
                // Unlike the operator request, this one sends no API token, only the format, and
                // passes a null listener, so no result comes back to this activity.
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                SettingsRequest network = SettingsRequest.getInstance(context);
                network.request(null, AppConfig.settingsUrl, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, 3);
                dialog.setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onAction(SessionManager session, TransactionResult transactionResult, String pass, String requestType) {
        try {
            // A non-null session argument supplies the balances and names, and null falls back to
            // the activity's own session; both branches lay out the balance lines as onCreate
            // does.
            if (session != null) {
                if (session.getSeparateDmrBalance().equals("true")) {
                    balanceText.setText(AppConfig.mainWalletLabel + AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    dmrBalanceText.setVisibility(View.VISIBLE);
                    dmrBalanceText.setText(AppConfig.dmrWalletLabel + AppConfig.rupeePrefix + Double.valueOf(session.getDmrUserBalance()).toString());
                    dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }else{
                    dmrBalanceText.setVisibility(View.GONE);
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                }
                // When the drawer was built, the name and email views are looked up again from
                // headerView; otherwise the nameText and emailText fields are written directly.
                if (headerView != null) {
                    nameText = headerView.findViewById(R.id.name);
                    nameText.setText(session.getFirstName() + " " + this.session.getLastName());
                    emailText = headerView.findViewById(R.id.email);
                    emailText.setText(session.getUserEmail());
                } else {
                    nameText.setText(session.getFirstName() + " " + this.session.getLastName());
                    emailText.setText(session.getUserEmail());
                }
            } else {
                if(this.session.getSeparateDmrBalance().equals("true")){
                    balanceText.setText(AppConfig.mainWalletLabel + AppConfig.rupeePrefix + Double.valueOf(this.session.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    dmrBalanceText.setVisibility(View.VISIBLE);
                    dmrBalanceText.setText(AppConfig.dmrWalletLabel + AppConfig.rupeePrefix + Double.valueOf(this.session.getDmrUserBalance()).toString());
                    dmrBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                }else{
                    dmrBalanceText.setVisibility(View.GONE);
                    balanceText.setText(AppConfig.rupeePrefix + Double.valueOf(this.session.getUserBalance()).toString());
                    balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                }
                if (headerView != null) {
                    nameText = headerView.findViewById(R.id.name);
                    nameText.setText(this.session.getFirstName() + " " + this.session.getLastName());
                    emailText = headerView.findViewById(R.id.email);
                    emailText.setText(this.session.getUserEmail());
                } else {
                    nameText.setText(this.session.getFirstName() + " " + this.session.getLastName());
                    emailText.setText(this.session.getUserEmail());
                }
            }
            // Initialises the shared image loader with its default configuration only on the first
            // onAction; later calls see isInited and skip it.
            com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
            if(!imageLoader.isInited()){
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            }
        } catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * These static accessors take the instance explicitly, and the anonymous listeners in onCreate
     * pass CustomMain.this. Each setter returns the value it stored.
     */
    public static SessionManager getSession(CustomMain customMain) {
        return customMain.session;
    }

    public static boolean isHomeEnabled(CustomMain customMain) {
        return customMain.homeEnabled;
    }

    public static boolean setHomeEnabled(CustomMain customMain, boolean enabled) {
        customMain.homeEnabled = enabled;
        return enabled;
    }

    public static boolean isSettingEnabled(CustomMain customMain) {
        return customMain.settingEnabled;
    }

    public static boolean setSettingEnabled(CustomMain customMain, boolean enabled) {
        customMain.settingEnabled = enabled;
        return enabled;
    }

    public static boolean isSmsEnabled(CustomMain customMain) {
        return customMain.smsEnabled;
    }

    public static boolean setSmsEnabled(CustomMain customMain, boolean enabled) {
        customMain.smsEnabled = enabled;
        return enabled;
    }


}
