/*
 * Builds the "more" panel of the dashboard: a grid of tiles chosen from the session's role and
 * flags, where tapping a tile either opens a screen or logs out. onCreate must run first, because
 * it creates the SessionManager that onCreateView and buildMenuItems both read. onCreateView
 * inflates the layout, shows the notice text as a scrolling marquee, finds the title and grid
 * views, then calls setupMenu. setupMenu asks buildMenuItems for the tiles, binds them through
 * GridAdapter and maps each tapped tile's id string to a target activity. A floating button leads
 * to the report screen through onClick.
 */
package app.dashboard;

import androidx.appcompat.app.AppCompatDelegate;

import logging.ErrorLogger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normenia.R;
import com.normenia.activity.AccountFillsActivity;
import com.normenia.activity.BankDetailsActivity;
import com.normenia.activity.CommActivity;
import com.normenia.activity.CreateUsersActivity;
import com.normenia.activity.CreditAndDebitActivity;
import com.normenia.activity.DMRAccountFillsActivity;
import com.normenia.activity.DMRHistoryActivity;
import com.normenia.activity.DownActivity;
import com.normenia.activity.HistoryActivity;
import com.normenia.activity.PaymentRequestActivity;
import com.normenia.activity.ReportActivity;
import com.normenia.activity.UserListActivity;
import com.normenia.activity.UserPaymentRequestActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.ServiceTile;

import app.adapters.GridAdapter;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.session.SessionManager;

public class MoreFragment extends Fragment implements View.OnClickListener {
    static {
        // Runs once when the class is loaded, so the vector drawables used for the tile icons can
        // be loaded from resources by the views this fragment inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Log tag passed to ErrorLogger in every catch block of this class.
     */
    public static final String TAG = MoreFragment.class.getSimpleName();

    public View rootView;
    public TextView titleText, marqueeText;
    /**
     * Created in onCreate from the host activity; onCreateView and buildMenuItems read it, so it
     * must be set before the view is built.
     */
    public SessionManager session;
    public GridView gridView;
    public RecyclerView recyclerView;
    /**
     * Passed as is to GridAdapter; nothing in this class assigns it after it is initialised.
     */
    public String query = "";

    /**
     * Returns a fragment with no arguments; all its state is set up later in onCreate and
     * onCreateView.
     */
    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the soft keyboard for the host window. onCreate sets the same mode, so the keyboard
        // stays hidden however the fragment is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_mores, container, false);

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // The notice from the session is parsed as HTML. Single-line mode and setSelected(true)
        // are both needed, because a TextView only runs its marquee scroll while it is single-line
        // and selected.
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        marqueeText.setSingleLine(true);
        marqueeText.setSelected(true);

        // Must be found before setupMenu runs. buildMenuItems writes the panel title into this
        // view for SDealer, MDealer and Dealer, and hides it for Vendor.
        titleText = rootView.findViewById(R.id.panel);

        gridView = rootView.findViewById(R.id.gridview);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Called only after the grid and title views are found, since setupMenu and buildMenuItems
        // write to both.
        setupMenu();

        View fab = rootView.findViewById(R.id.fab);
        // The fragment itself handles the click; onClick checks for this view's id and opens
        // ReportActivity.
        fab.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the grid from buildMenuItems. If the role matches none of the known roles, the list is
     * empty and the whole panel is hidden instead. Any exception is printed and passed to ErrorLogger,
     * so a failure leaves the panel as it was and does not crash.
     */
    public final void setupMenu() {
        try {
            // buildMenuItems is called again for the adapter and again on every tap. Each call
            // rebuilds the list from the current session, so a tapped position matches the shown
            // tile only while the role and flags are unchanged.
            if (buildMenuItems().size() > 0) {
                menuAdapter = new GridAdapter(getActivity(), buildMenuItems(), query);
                gridView.setAdapter(menuAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position indexes a freshly built list, and the tile's id
                        // string, not its position, picks the screen. Example: for an API Member
                        // whose DMR balance flag is not "true", the list is 11, 15, 16, (18), 20.
                        // Position 1 is id "15", which opens BankDetailsActivity.
                        String checkMenu = buildMenuItems().get(position).getId();


                        // Ids "3", "4" and "5" all open UserListActivity. They differ only in the
                        // role string passed under AppConfig.keyRole, which selects the list to
                        // show.
                        if (checkMenu.equals("1")) {
                            startActivity(new Intent(getActivity(), CreateUsersActivity.class));
                        } else if (checkMenu.equals("2")) {
                            startActivity(new Intent(getActivity(), CreditAndDebitActivity.class));
                        } else if (checkMenu.equals("3")) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.keyRole, "MDealer");
                            startActivity(intent);
                        } else if (checkMenu.equals("4")) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.keyRole, "Dealer");
                            startActivity(intent);
                        } else if (checkMenu.equals("5")) {
                            Intent intent = new Intent(getActivity(), UserListActivity.class);
                            intent.putExtra(AppConfig.keyRole, "Vendor");
                            startActivity(intent);
                        } else if (checkMenu.equals("11")) {
                            startActivity(new Intent(getActivity(), HistoryActivity.class));
                        } else if (checkMenu.equals("12")) {
                            startActivity(new Intent(getActivity(), DMRHistoryActivity.class));
                        } else if (checkMenu.equals("13")) {
                            startActivity(new Intent(getActivity(), DownActivity.class));
                        } else if (checkMenu.equals("14")) {
                            startActivity(new Intent(getActivity(), CommActivity.class));
                        } else if (checkMenu.equals("15")) {
                            startActivity(new Intent(getActivity(), BankDetailsActivity.class));
                        } else if (checkMenu.equals("16")) {
                            startActivity(new Intent(getActivity(), AccountFillsActivity.class));
                        } else if (checkMenu.equals("17")) {
                            startActivity(new Intent(getActivity(), DMRAccountFillsActivity.class));
                        } else if (checkMenu.equals("18")) {
                            startActivity(new Intent(getActivity(), PaymentRequestActivity.class));
                        } else if (checkMenu.equals("19")) {
                            startActivity(new Intent(getActivity(), UserPaymentRequestActivity.class));
                        } else if (checkMenu.equals("20")) {
                            // Logout tile: writes AppConfig.logoutAction and two
                            // AppConfig.doubleZero values into the login OTP session, then
                            // finishes the host activity. It returns early so that no transition
                            // is applied to a finishing activity.
                            session.setLoginOtpSession(AppConfig.logoutAction, AppConfig.doubleZero, AppConfig.doubleZero);
                            getActivity().finish();
                            return;
                        } else {
                            // An id that matches no branch starts nothing, so the code returns
                            // before the transition below.
                            return;
                        }

                        // Slide transition applied after each startActivity branch above; it must
                        // follow startActivity to affect that launch.
                        getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);

                    }
                });

            } else {
                rootView.findViewById(R.id.panelliner).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }

    }

    /**
     * Holds the adapter most recently bound to the grid; setupMenu replaces it each time it finds
     * at least one tile.
     */
    public GridAdapter menuAdapter;


    /**
     * Builds the tiles in display order for the session role. Each ServiceTile gets a number (0
     * for most; 1 to 4 for the credit and user-list tiles), an icon, a label and the id string
     * that setupMenu routes. Every flag is compared with the exact string "true", so any other
     * value leaves its tile out. For SDealer, MDealer and Dealer the method also sets the panel
     * title, and for Vendor it hides the title, so titleText must already be found.
     */
    public List<ServiceTile> buildMenuItems() {
        List<ServiceTile> data = new ArrayList<>();
        // API Member gets only history, bank, account-fill, optional payment-request and logout
        // tiles, and the title view is left as inflated. With every flag off that is four tiles:
        // 11, 15, 16, 20.
        if (session.getRole().equals("API Member")) {
            data.add(new ServiceTile(0, R.drawable.ic_hours, AppConfig.rechargeTransactionsTile, "11"));
            // The separate DMR balance flag adds two tiles in every branch: DMR history "12" here
            // and DMR account fills "17" further down.
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_money, AppConfig.dmrTransactionsTile, "12"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_menu_bank, AppConfig.bankDetailsTile, "15"));

            data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.accountFillsTile, "16"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.dmrAccountFillsTile, "17"));
            }
            if (session.getPayFlag().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_payment_req, AppConfig.paymentRequestTile, "18"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_logout, AppConfig.logoutTile, "20"));
        } else if (session.getRole().equals("SDealer")) {

            // Example: an SDealer with every flag "true" gets 15 tiles (1, 2, 14, 3, 4, 5, 11, 12,
            // 13, 15, 16, 17, 18, 19, 20). With every flag off the SDealer gets 10 tiles (1, 14,
            // 3, 4, 5, 11, 13, 15, 16, 20).
            titleText.setText(AppConfig.superDistributorPanelLabel);
            data.add(new ServiceTile(0, R.drawable.ic_adduser, AppConfig.addUsersLabel, "1"));

            // The credit tile "2" appears only when the add flag is "true". The reverse flag then
            // chooses between the credit-and-debit label and the credit-only label, and both
            // labels route to the same id.
            if (session.getAddFlag().equals("true")) {
                if (session.getReverseFlag().equals("true")) {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditDebitLabel, "2"));
                } else {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditLabel, "2"));
                }
            }
            data.add(new ServiceTile(0, R.drawable.ic_commission, AppConfig.commissionLabel, "14"));
            data.add(new ServiceTile(2, R.drawable.ic_userlist, AppConfig.masterDistributorListLabel, "3"));
            data.add(new ServiceTile(3, R.drawable.ic_userlist, AppConfig.distributorListLabel, "4"));
            data.add(new ServiceTile(4, R.drawable.ic_userlist, AppConfig.retailerListLabel, "5"));
            data.add(new ServiceTile(0, R.drawable.ic_hours, AppConfig.rechargeTransactionsTile, "11"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_money, AppConfig.dmrTransactionsTile, "12"));
            }

            // Inside this branch the role is SDealer, so this test passes and the downline tile
            // "13" is always added here.
            if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                data.add(new ServiceTile(0, R.drawable.ic_downline, AppConfig.downlineTransactionsTile, "13"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_menu_bank, AppConfig.bankDetailsTile, "15"));
            data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.accountFillsTile, "16"));

            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.dmrAccountFillsTile, "17"));
            }
            if (session.getPayFlag().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_payment_req, AppConfig.paymentRequestTile, "18"));
            }
            // Here only the request flag decides, because the role test inside it passes for this
            // branch.
            if (session.getRequestFlag().equals("true")) {
                if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                    data.add(new ServiceTile(0, R.drawable.ic_user_request, AppConfig.userPaymentRequestTile, "19"));
                }
            }
            data.add(new ServiceTile(0, R.drawable.ic_logout, AppConfig.logoutTile, "20"));

        } else if (session.getRole().equals("MDealer")) {
            // MDealer gets the same tiles as SDealer except the "3" list, which opens
            // UserListActivity with the role "MDealer". The order also differs: the lists come
            // first and commission and bank come before history.
            titleText.setText(AppConfig.masterDistributorPanelLabel);
            data.add(new ServiceTile(0, R.drawable.ic_adduser, AppConfig.addUsersLabel, "1"));

            if (session.getAddFlag().equals("true")) {
                if (session.getReverseFlag().equals("true")) {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditDebitLabel, "2"));
                } else {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditLabel, "2"));
                }
            }
            data.add(new ServiceTile(3, R.drawable.ic_userlist, AppConfig.distributorListLabel, "4"));
            data.add(new ServiceTile(4, R.drawable.ic_userlist, AppConfig.retailerListLabel, "5"));
            data.add(new ServiceTile(0, R.drawable.ic_commission, AppConfig.commissionLabel, "14"));
            data.add(new ServiceTile(0, R.drawable.ic_menu_bank, AppConfig.bankDetailsTile, "15"));
            data.add(new ServiceTile(0, R.drawable.ic_hours, AppConfig.rechargeTransactionsTile, "11"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_money, AppConfig.dmrTransactionsTile, "12"));
            }
            if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                data.add(new ServiceTile(0, R.drawable.ic_downline, AppConfig.downlineTransactionsTile, "13"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.accountFillsTile, "16"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.dmrAccountFillsTile, "17"));
            }
            if (session.getPayFlag().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_payment_req, AppConfig.paymentRequestTile, "18"));
            }
            if (session.getRequestFlag().equals("true")) {
                if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                    data.add(new ServiceTile(0, R.drawable.ic_user_request, AppConfig.userPaymentRequestTile, "19"));
                }
            }
            data.add(new ServiceTile(0, R.drawable.ic_logout, AppConfig.logoutTile, "20"));

        } else if (session.getRole().equals("Dealer")) {
            // Dealer's only user list is "5". Its order is otherwise history, downline,
            // commission, bank and account fills.
            titleText.setText(AppConfig.distributorPanelLabel);
            data.add(new ServiceTile(0, R.drawable.ic_adduser, AppConfig.addUsersLabel, "1"));

            if (session.getAddFlag().equals("true")) {
                if (session.getReverseFlag().equals("true")) {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditDebitLabel, "2"));
                } else {
                    data.add(new ServiceTile(1, R.drawable.ic_credit_debit, AppConfig.creditLabel, "2"));
                }
            }
            data.add(new ServiceTile(4, R.drawable.ic_userlist, AppConfig.retailerListLabel, "5"));
            data.add(new ServiceTile(0, R.drawable.ic_hours, AppConfig.rechargeTransactionsTile, "11"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_money, AppConfig.dmrTransactionsTile, "12"));
            }

            if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                data.add(new ServiceTile(0, R.drawable.ic_downline, AppConfig.downlineTransactionsTile, "13"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_commission, AppConfig.commissionLabel, "14"));
            data.add(new ServiceTile(0, R.drawable.ic_menu_bank, AppConfig.bankDetailsTile, "15"));
            data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.accountFillsTile, "16"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.dmrAccountFillsTile, "17"));
            }
            if (session.getPayFlag().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_payment_req, AppConfig.paymentRequestTile, "18"));
            }
            if (session.getRequestFlag().equals("true")) {
                if (session.getRole().equals("SDealer") || session.getRole().equals("MDealer") || session.getRole().equals("Dealer")) {
                    data.add(new ServiceTile(0, R.drawable.ic_user_request, AppConfig.userPaymentRequestTile, "19"));
                }
            }
            data.add(new ServiceTile(0, R.drawable.ic_logout, AppConfig.logoutTile, "20"));

        } else if (session.getRole().equals("Vendor")) {

            // Vendor clears and hides the title. It gets no add-user, credit, user-list, downline
            // or user-request tiles, but unlike API Member it does get commission "14".
            titleText.setText("");
            titleText.setVisibility(View.GONE);
            data.add(new ServiceTile(0, R.drawable.ic_hours, AppConfig.rechargeTransactionsTile, "11"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_money, AppConfig.dmrTransactionsTile, "12"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_commission, AppConfig.commissionLabel, "14"));
            data.add(new ServiceTile(0, R.drawable.ic_menu_bank, AppConfig.bankDetailsTile, "15"));

            data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.accountFillsTile, "16"));
            if (session.getSeparateDmrBalance().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_account_fill, AppConfig.dmrAccountFillsTile, "17"));
            }
            if (session.getPayFlag().equals("true")) {
                data.add(new ServiceTile(0, R.drawable.ic_payment_req, AppConfig.paymentRequestTile, "18"));
            }
            data.add(new ServiceTile(0, R.drawable.ic_logout, AppConfig.logoutTile, "20"));
        }

        // A role matching none of the five branches returns an empty list, and setupMenu then
        // hides the whole panel.
        return data;
    }


    @Override
    public void onClick(View v) {
        try {
            // The floating button is the only view this class registers with this listener, so any
            // other id does nothing.
            if (v.getId() == R.id.fab) {
                try {
                    // A failure while starting ReportActivity or setting its transition is logged
                    // by the inner catch and does not crash the fragment.
                    startActivity(new Intent(getActivity(), ReportActivity.class));
                    getActivity().overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.getInstance().log(TAG);
                    ErrorLogger.getInstance().recordException(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate. getActivity() is already non-null here
        // because onAttach runs before onCreate.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        // Both helpers are built per fragment instance from the host activity. The session must
        // exist before onCreateView, which reads the notice and the role from it.
        session = new SessionManager(getActivity());
        apiHelper = new ApiHelper(getActivity());

        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Sets up the ImageLoader only when isInited() reports false, so re-creating the fragment
        // does not set it up twice.
        if (!imageLoader.isInited()) {
            imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    public ApiHelper apiHelper;
}
