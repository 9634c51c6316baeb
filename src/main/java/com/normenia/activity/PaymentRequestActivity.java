/*
 * Hosts two tabs in a ViewPager: one for creating a payment request and one listing all requests.
 * onCreate sets up the toolbar, whose navigation icon calls onBackPressed, then runs
 * setupViewPager, links tabLayout to the pager and runs setupTabIcons. That order is required:
 * setupTabIcons reads tabs 0 and 1, which exist only after the adapter with its two fragments is
 * attached and setupWithViewPager has created one tab per page. Any failure in that sequence is
 * caught and logged, leaving the activity with its toolbar only.
 */
package com.normenia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.dashboard.PaymentRequestFragment;
import dashboard.CreatePaymentRequestFragment;
import app.session.SessionManager;

import com.normenia.R;
import com.google.android.material.tabs.TabLayout;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequestActivity extends AppCompatActivity {
    public static final String TAG = "PaymentRequestActivity";
    public ViewPager viewPager;
    public Context context;
    public Bundle savedInstanceState;

    public ProgressDialog progressDialog;
    public SessionManager session;


    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;

    public TabLayout tabLayout;

    static {
        // Runs once when the class loads, before any instance inflates a layout, so vector
        // drawables referenced from resources can be used by the compat widgets.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_and_list_tabs);
        this.context = this;
        this.savedInstanceState = savedInstanceState;
        this.session = new SessionManager(getApplicationContext());

        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setCancelable(false);

        //setup toolbar
        this.coordinatorLayout = findViewById(R.id.coordinator);
        this.toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_request));
        setSupportActionBar(toolbar);


        // The back arrow is set by hand instead of through setDisplayHomeAsUpEnabled, so its click
        // goes through the listener below, which calls onBackPressed.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //viewpager
        try {
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

        }catch (Exception e){
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Replaces the text of both tabs with inflated custom_tab TextViews carrying a top drawable.
     * If the adapter had fewer than two pages, getTabAt would return null and setCustomView would
     * throw; onCreate's catch would then log it.
     */
    public final void setupTabIcons() {

        // Inflated with a null parent, so the root layout params from custom_tab are not applied;
        // the tab sizes the view itself.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(getApplicationContext().getResources().getString(R.string.icon_payment));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_request, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);

        tabThree.setText(getApplicationContext().getResources().getString(R.string.icon_allrequest));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabThree);
    }

    /**
     * The adapter uses the support fragment manager, and both fragments are added before
     * setAdapter, so the pager reads a count of 2 when it is attached.
     */
    public final void setupViewPager(ViewPager viewPager) {
        PaymentRequestTabsAdapter adapter = new PaymentRequestTabsAdapter(getSupportFragmentManager());


        adapter.addFragment(new CreatePaymentRequestFragment(), "Payment Request");
        adapter.addFragment(new PaymentRequestFragment(), "All Payment Request");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists filled only by addFragment, so the fragment
     * and title at each position always belong together. Position 0 is
     * CreatePaymentRequestFragment and position 1 is PaymentRequestFragment, in the order
     * setupViewPager adds them.
     */
    public class PaymentRequestTabsAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public PaymentRequestTabsAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are what setupWithViewPager puts on the tabs; setupTabIcons then covers
            // them with custom views showing the string resources instead.
            return titles.get(position);
        }

    }

}
