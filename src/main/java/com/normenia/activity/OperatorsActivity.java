/*
 * Lists the active entries of one category from the shared AppData.dropdownItems in a grid and, on
 * a tap, opens the screen for that category with the chosen entry's details. onCreate reads the
 * title and category from the launching intent, builds operatorList through loadOperators, binds
 * it to a MenuGridAdapter and installs an item listener. The listener reads the tapped row through
 * idAt, nameAt and codeAt, which return an empty string instead of failing. It then matches
 * category against a chain of AppConfig constants to pick the target activity. The selected
 * fields, category and operatorList are shared state between onCreate, the listener and the lookup
 * helpers.
 */
package com.normenia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MenuGridAdapter;
import app.config.AppConfig;
import app.data.AppData;
import app.model.FormField;
import app.session.SessionManager;
import app.web.WebActivity;

import com.normenia.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

public class OperatorsActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Runs once when the class loads, before any instance exists, and enables vector drawables
        // from resources for AppCompat views.
        AppCompatDelegate
                .setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = OperatorsActivity.class.getSimpleName();

    public Context context;

    public Toolbar toolbar;

    public CoordinatorLayout coordinatorLayout;

    public SessionManager session;

    public MenuGridAdapter adapter;

    public GridView gridView;

    public RecyclerView recyclerView;

    /**
     * Defaults apply only when the launching intent has no extras. If extras exist, both title and
     * category are replaced by whatever they hold under their keys, which is null for a missing
     * key.
     */
    public String title = "NAME";

    public String category = "Recharge";

    /**
     * Passed to MenuGridAdapter as it is; nothing in this class reassigns it.
     */
    public String adapterType = "Prepaid";

    /**
     * Set from the tapped row before any intent is built, and left as the empty string when the
     * lookup fails.
     */
    public String selectedId = "";

    public String selectedName = "";

    public String selectedCode = "";

    /**
     * Compared as a string with each item's active flag in loadOperators, so only items whose flag
     * is exactly "true" are listed.
     */
    public String activeFlag = "true";

    /**
     * Built by loadOperators and read by the adapter and the three lookup helpers. Grid positions
     * index directly into this list.
     */
    public List<FormField> operatorList;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        getWindow().setSoftInputMode(3);
        setContentView(R.layout.activity_operators);
        context = this;
        session = new SessionManager(
                getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);
        // Shows the default category until the extras are read; title replaces it below.
        toolbar.setTitle(category);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        gridView = findViewById(R.id.gridview);
        recyclerView = findViewById(R.id.recycler_view);
        // Everything that depends on the extras sits in this try. A failure while reading them or
        // building the grid is logged and leaves the screen without a working grid instead of
        // crashing.
        try {
            android.os.Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The value is cast straight to String, so a non-String value under either key
                // throws ClassCastException, which the catch below handles.
                title = (String) extras.get(AppConfig.keyAccountName);
                category = (String) extras.get(AppConfig.mplanTypeKey);
            }
            toolbar.setTitle(title);
            // Fills operatorList as a side effect. The return value is ignored here because the
            // adapter reads the field.
            loadOperators(category);
            adapter = new MenuGridAdapter(context, operatorList, adapterType);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterview, View view, int pos, long l) {
                    // Each lookup returns "" when the list is empty or the position is out of
                    // range, so the intents below still launch, with empty details.
                    selectedId = idAt(pos);
                    selectedName = nameAt(pos);
                    selectedCode = codeAt(pos);
                    // Only the first matching constant acts, and a category that matches none of
                    // them makes the tap do nothing. Every branch sends the same four extras: the
                    // category, selectedId under the op-code key, selectedName under the icon key
                    // and selectedCode under the name key. Every branch also slides the new screen
                    // in, leaving this one on the back stack.
                    if (category.equals(AppConfig.rOfferLabel)) {
                        // The offer category opens WebActivity rather than one of the form
                        // activities used by the other branches.
                        Intent planIntent = new Intent(context, WebActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.prepaidLabel)) {
                        // Prepaid and postpaid go to separate activities even though they receive
                        // identical extras.
                        Intent planIntent = new Intent(context, PrepaidActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.postpaidLabel)) {
                        Intent planIntent = new Intent(context, PostpaidActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.landlineLabel)) {
                        Intent planIntent = new Intent(context, LandlineActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.dataCardLabel)) {
                        Intent planIntent = new Intent(context, DataCardActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.dthCode)) {
                        // This branch compares against a code constant rather than a label like
                        // its neighbours, so the incoming category must equal that constant for
                        // DthActivity to open.
                        Intent planIntent = new Intent(context, DthActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.dthConnectionUpperLabel)) {
                        // The connection category is matched separately from the DTH code above
                        // and opens DTHCActivity.
                        Intent planIntent = new Intent(context, DTHCActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.electricityLabel)) {
                        Intent planIntent = new Intent(context, ElectricityActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.gasLabel)) {
                        Intent planIntent = new Intent(context, GasActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.insurancePaymentApiLabel)) {
                        Intent planIntent = new Intent(context, InsuranceActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.utilitiesLabel)) {
                        Intent planIntent = new Intent(context, UtilitiesActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.waterBillLabel)) {
                        Intent planIntent = new Intent(context, WaterBillActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else if (category.equals(AppConfig.broadbandLabel)) {
                        Intent planIntent = new Intent(context, BroadbandActivity.class);
                        planIntent.putExtra(AppConfig.mplanTypeKey, category);
                        planIntent.putExtra(AppConfig.mplanOpCodeKey, selectedId);
                        planIntent.putExtra(AppConfig.mplanOpIconKey, selectedName);
                        planIntent.putExtra(AppConfig.mplanOpNameKey, selectedCode);
                        ((Activity) context).startActivity(planIntent);
                        ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    }
                }

            });
        } catch (Exception exception) {
            // Logged locally and to Crashlytics under this class's tag.
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * Rebuilds the list on every call, so repeated calls never accumulate items. Six fields of
     * each match are copied into a new FormField instead of sharing the AppData objects. Example:
     * with items Prepaid/true, Prepaid/false and Postpaid/true, and category "Prepaid", only the
     * first item is kept.
     */
    public final List<FormField> loadOperators(String category) {
        operatorList = new ArrayList<>();
        try {
            // A null or empty source leaves operatorList empty, and the grid shows nothing.
            if (AppData.dropdownItems != null && AppData.dropdownItems.size() > 0) {
                for (int i = 0; i < AppData.dropdownItems.size(); i++) {
                    // An item whose category or active flag is null throws here. The catch keeps
                    // the items copied so far, because operatorList was assigned before the loop.
                    if (AppData.dropdownItems.get(i).getCategory().equals(category) && AppData.dropdownItems.get(i).getActiveFlag().equals(activeFlag)) {
                        FormField item = new FormField();
                        item.setId(AppData.dropdownItems.get(i).getId());
                        item.setName(AppData.dropdownItems.get(i).getName());
                        item.setCode(AppData.dropdownItems.get(i).getCode());
                        item.setLabel(AppData.dropdownItems.get(i).getLabel());
                        item.setActiveFlag(AppData.dropdownItems.get(i).getActiveFlag());
                        item.setCategory(AppData.dropdownItems.get(i).getCategory());
                        operatorList.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Never null, because the list is assigned before the try.
        return operatorList;
    }

    /**
     * Returns "" when the list is null or empty. An out-of-range position throws inside the try
     * and is logged before returning "". Example: with three operators, idAt(5) returns "".
     */
    public final String idAt(int position) {
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(position).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return "";
    }

    /**
     * Same contract as idAt, but returns the entry's name.
     */
    public final String nameAt(int position) {
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(position).getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return "";
    }

    /**
     * Same contract as idAt, but returns the entry's code.
     */
    public final String codeAt(int position) {
        try {
            if (operatorList != null && operatorList.size() > 0) {
                return operatorList.get(position).getCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().log(TAG);
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
        return "";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so no transition override is applied on the way back.
        finish();
    }

}
