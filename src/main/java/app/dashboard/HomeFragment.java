/*
 * Shows a dashboard screen: a scrolling notice, a banner slider, four status counters, sales
 * target figures and a horizontal strip of recent transactions, filled from the session store and
 * the shared AppData lists. Setup runs in two steps. onCreate builds the session, progress dialog,
 * listeners and image loader. onCreateView then binds views, shows cached session values and
 * starts network requests. Every request passes this fragment as its ResponseListener, so replies
 * come back through onResult, which branches on a status code string to refresh counters, build
 * the transaction adapter, load banners, switch activity or show an alert. Card taps open
 * SPRFActivity with a status filter, and the refresh and floating buttons send the requests again.
 */
package app.dashboard;

import androidx.appcompat.app.AppCompatDelegate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bannerslider.views.BannerSlider;

import com.normenia.R;
import com.normenia.activity.LoginActivity;
import com.normenia.activity.OTPActivity;
import com.normenia.activity.SPRFActivity;

import network.SettingsRequest;
import app.network.LoginResponseHandler;
import app.network.BannerLoader;
import app.network.RecentTransactionsLoader;

import app.model.RecentTransaction;
import app.listener.ActionListener;
import app.listener.ResponseListener;
import app.banner.listener.BannerClickListener;
import app.banner.BannerItem;
import app.banner.ResourceBanner;
import app.banner.UrlBanner;
import app.session.SessionManager;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.NetworkUtils.ConnectivityChecker;
import app.data.AppData;
import image.ImageLoader;
import app.util.DateUtils;
import logging.ErrorLogger;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click handler for the seven views wired in onCreateView and as the callback that
 * every loader request reports to.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Passed to ErrorLogger.setTag before most exception logs, so entries from this screen carry
     * its class name.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    static {
        // Runs once when the class is loaded, before any instance exists, so compat widgets can
        // inflate vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Kept as a field because loadRecentTransactions and onResult look up the loading indicator
     * through it after onCreateView has returned, so they need the view to exist first.
     */
    public View rootView;
    public TextView marqueeText;
    public SessionManager session;
    public ApiHelper prefs;
    /**
     * Set to this fragment in onCreate and handed to every loader; it is the only path by which
     * replies reach onResult.
     */
    public ResponseListener listener;
    /**
     * Created in onCreate as non-cancelable; hideProgress closes it whenever a reply arrives.
     */
    public ProgressDialog progressDialog;
    public TextView successText, pendingText, refundText, failedText;
    public RecyclerView transactionsRecycler;
    public TransactionAdapter transactionsAdapter;
    public TextView saleTargetText, totalSalesText, remainingTargetText;
    /**
     * Status values sent as the keyStatus extra when a card is tapped: the success card sends "0",
     * failed "1", pending "2" and refund "3", so the receiving screen must read them with that
     * mapping.
     */
    public String filterSuccess = "0", filterFailed = "1", filterPending = "2", filterRefund = "3";
    public BannerSlider bannerSlider;
    /**
     * Taken from AppConfig.primaryApi in onCreate and notified after a SUCCESS reply; it may be
     * null, which onResult checks before calling it.
     */
    public ActionListener sliderListener;

    /**
     * Static accessors used by the posted runnable, the adapter and onResult to reach fields; they
     * return the field as it stands, so session is still null before onCreate has run.
     */
    public static TextView getMarqueeText(HomeFragment fragment) {
        return fragment.marqueeText;
    }

    public static SessionManager getSession(HomeFragment fragment) {
        return fragment.session;
    }

    /**
     * Creates a fragment with no arguments; all of its state is built later in onCreate from the
     * host activity.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * Binds views and shows cached session values at once, then starts two requests, for banners
     * and for the credential re-send, whose replies later update these same views through
     * onResult. It relies on onCreate having run first, because session is read right away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when this screen comes up.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_homes, container, false);

        marqueeText = rootView.findViewById(R.id.marqueetext);
        // -1 is MATCH_PARENT for both width and height; this is only a starting size, replaced
        // once the view has been measured.
        marqueeText.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        // Only a notice longer than one character is shown, so a one-character value such as "x"
        // hides the bar just as an empty one does.
        if (session.getNoticeHtml().length() > 1) {

            marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
            marqueeText.setSingleLine(true);
            // TextView marquee scrolling only runs while the view is selected or focused, so
            // selecting it starts the scroll without taking focus.
            marqueeText.setSelected(true);

        } else marqueeText.setVisibility(View.GONE);

        // Runs after the first layout pass, when getWidth and getHeight hold measured pixels, and
        // pins the bar to that fixed size; if this ran earlier, both values would still be 0.
        marqueeText.post(new Runnable() {
            public void run() {
                getMarqueeText(HomeFragment.this).setLayoutParams(new RelativeLayout.LayoutParams(HomeFragment.getMarqueeText(HomeFragment.this).getWidth(), HomeFragment.getMarqueeText(HomeFragment.this).getHeight()));

            }
        });

        bannerSlider = rootView.findViewById(R.id.banner_slider1);
        // Calls API for banners
        loadSummary();

        successText = rootView.findViewById(R.id.success);
        pendingText = rootView.findViewById(R.id.pending);
        refundText = rootView.findViewById(R.id.refund);
        failedText = rootView.findViewById(R.id.failed);

        // The counters come straight from values cached in the session, so the last known numbers
        // show before any reply arrives; the SUCCESS branch of onResult later rewrites these four.
        successText.setText(getSession(this).getTotalSuccess());
        pendingText.setText(getSession(this).getTotalPending());
        refundText.setText(getSession(this).getTotalRefund());
        failedText.setText(getSession(this).getTotalFailed());

        saleTargetText = rootView.findViewById(R.id.saletarget);
        totalSalesText = rootView.findViewById(R.id.totalsales);
        remainingTargetText = rootView.findViewById(R.id.remainingtarget);

        // The target figures are set only here and not in onResult, so they change only when the
        // view is created again.
        saleTargetText.setText(getSession(this).getSaleTarget());
        totalSalesText.setText(getSession(this).getTotalSales());
        remainingTargetText.setText(getSession(this).getRemainingTarget());

        transactionsRecycler = rootView.findViewById(R.id.lastten_horizontal_recycler_view);
        // Horizontal strip with no adapter yet; onResult attaches one when a LAST reply arrives,
        // so the strip stays empty until then.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        transactionsRecycler.setLayoutManager(linearLayoutManager);
        try {
            // loadRecentTransactions catches its own exceptions too, so this outer catch only
            // prints a trace for anything that escapes it.
            loadRecentTransactions();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // All seven views share this fragment as their click handler, and onClick tells them apart
        // by view id.
        rootView.findViewById(R.id.card_success).setOnClickListener(this);
        rootView.findViewById(R.id.card_pending).setOnClickListener(this);
        rootView.findViewById(R.id.card_refund).setOnClickListener(this);
        rootView.findViewById(R.id.card_failed).setOnClickListener(this);
        rootView.findViewById(R.id.refersh).setOnClickListener(this);
        rootView.findViewById(R.id.fab).setOnClickListener(this);
        rootView.findViewById(R.id.talk_to_us).setOnClickListener(this);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Sends a request to the slider images URL with the user's API token and the JSON format key;
     * the reply is handled in onResult like every other request.
     */
    public void loadSummary() {

        // Without a connection, no request is sent and an alert is shown instead, so onResult is
        // not called and the views keep their cached values.
        try {
            // check for network connection
            if (ConnectivityChecker.isConnected(getActivity())) {

                // The same two-entry body, API token plus format, is built again in loadDetails.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, getSession(this).getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // Making HTTP request
                BannerLoader.getInstance(getActivity()).request(listener, AppConfig.sliderImagesUrl, params);

            } else
                // network not available
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

        } catch (Exception e) {
            // Any exception while building or sending the request is logged under TAG and
            // swallowed, so the screen stays up without that data.
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Dismisses the dialog only when it is visible, so calling this for every reply is harmless;
     * progressDialog must already exist, and onCreate creates it.
     */
    public final void hideProgress() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();

    }


    /**
     * Binds the recent transaction list into horizontal cards. It keeps the list reference it is
     * given, so onResult builds a fresh adapter over AppData.recentTransactions for each LAST
     * reply.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

        public List<RecentTransaction> transactions;

        public TransactionAdapter(List<RecentTransaction> transactions) {
            this.transactions = transactions;
        }

        @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated without attaching to the parent, because RecyclerView attaches each card
            // itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hori_view_last, parent, false);
            return new TransactionViewHolder(view);
        }

        /**
         * Picks one of five branches by the row's status string. Success, pending, failed and
         * refund each get their own text colour, and anything else is black; only pending shows
         * the spinner. Every branch fills the same fields in the same way, so a change to one
         * field has to be made in all five.
         */
        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {

            try {
                // Rows are bound only when the list has entries.
                if (transactions.size() > 0 && transactions != null) {

                    if (transactions.get(position).getStatus().equals(AppConfig.statusSuccess)) {

                        // Spinner visibility is set in every branch because holders are recycled;
                        // a card that last showed a pending row would otherwise keep its spinner.
                        holder.loadingBar.setVisibility(View.GONE);
                        // The amount goes through Double, so a value of 50 shows as "50.0" and
                        // 12.5 as "12.5".
                        holder.amountText.setText(Double.valueOf(transactions.get(position).getAmount()).toString());
                        holder.numberText.setText(transactions.get(position).getNumber());
                        holder.statusText.setText(transactions.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorGreen));
                        holder.providerText.setText(transactions.get(position).getProvider());

                        // The icon URL is the base URL, then the session icon path, then the
                        // provider name, then the png extension; a provider named "abc" therefore
                        // loads a file named "abc" plus the extension, so provider names must
                        // match the server's file names.
                        String iconUrl = AppConfig.baseUrl + HomeFragment.getSession(HomeFragment.this).getIcon() + transactions.get(position).getProvider() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, iconUrl, null);

                        try {

                            // A time equal to AppConfig.nullString is shown as it is. Any other
                            // value is parsed and reformatted by DateUtils, and if parsing throws,
                            // the raw text is shown and the error logged, so the rest of the card
                            // is not affected.
                            if (!transactions.get(position).getTime().equals(AppConfig.nullString)) {

                                Date date = DateUtils.parseDate(transactions.get(position).getTime());
                                holder.timeText.setText(DateUtils.formatDate(date));

                            } else holder.timeText.setText(transactions.get(position).getTime());


                        } catch (Exception ex) {
                            ex.printStackTrace();

                            holder.timeText.setText(transactions.get(position).getTime());
                            // logging exception
                            ErrorLogger.getInstance().logException(ex);

                        }

                    } else if (transactions.get(position).getStatus().equals(AppConfig.statusPending)) {


                        // Pending is the only status whose card shows the loading spinner.
                        holder.loadingBar.setVisibility(View.VISIBLE);
                        holder.amountText.setText(Double.valueOf(transactions.get(position).getAmount()).toString());
                        holder.numberText.setText(transactions.get(position).getNumber());
                        holder.statusText.setText(transactions.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorBlue));
                        holder.providerText.setText(transactions.get(position).getProvider());

                        String iconUrl = AppConfig.baseUrl + HomeFragment.getSession(HomeFragment.this).getIcon() + transactions.get(position).getProvider() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, iconUrl, null);

                        try {

                            if (!transactions.get(position).getTime().equals(AppConfig.nullString)) {

                                Date date = DateUtils.parseDate(transactions.get(position).getTime());
                                holder.timeText.setText(DateUtils.formatDate(date));

                            } else holder.timeText.setText(transactions.get(position).getTime());


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            holder.timeText.setText(transactions.get(position).getTime());
                            // logging exception
                            ErrorLogger.getInstance().logException(ex);

                        }


                    } else if (transactions.get(position).getStatus().equals(AppConfig.statusFailed)) {


                        holder.loadingBar.setVisibility(View.GONE);
                        holder.numberText.setText(transactions.get(position).getNumber());
                        holder.amountText.setText(Double.valueOf(transactions.get(position).getAmount()).toString());
                        holder.statusText.setText(transactions.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorRed));
                        holder.providerText.setText(transactions.get(position).getProvider());

                        String iconUrl = AppConfig.baseUrl + HomeFragment.getSession(HomeFragment.this).getIcon() + transactions.get(position).getProvider() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, iconUrl, null);

                        try {

                            if (!transactions.get(position).getTime().equals(AppConfig.nullString)) {

                                Date date = DateUtils.parseDate(transactions.get(position).getTime());
                                holder.timeText.setText(DateUtils.formatDate(date));

                            } else holder.timeText.setText(transactions.get(position).getTime());


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            holder.timeText.setText(transactions.get(position).getTime());
                            // logging exception
                            ErrorLogger.getInstance().logException(ex);

                        }


                    } else if (transactions.get(position).getStatus().equals(AppConfig.statusRefund)) {

                        holder.loadingBar.setVisibility(View.GONE);
                        holder.numberText.setText(transactions.get(position).getNumber());
                        holder.amountText.setText(Double.valueOf(transactions.get(position).getAmount()).toString());
                        holder.statusText.setText(transactions.get(position).getStatus());
                        holder.statusText.setTextColor(Color.parseColor(AppConfig.colorPurple));
                        holder.providerText.setText(transactions.get(position).getProvider());

                        String iconUrl = AppConfig.baseUrl + HomeFragment.getSession(HomeFragment.this).getIcon() + transactions.get(position).getProvider() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, iconUrl, null);

                        try {

                            if (!transactions.get(position).getTime().equals(AppConfig.nullString)) {

                                Date date = DateUtils.parseDate(transactions.get(position).getTime());
                                holder.timeText.setText(DateUtils.formatDate(date));

                            } else holder.timeText.setText(transactions.get(position).getTime());


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            holder.timeText.setText(transactions.get(position).getTime());
                            // logging exception
                            ErrorLogger.getInstance().logException(ex);

                        }
                    } else {

                        // Any status that does not equal one of the four AppConfig values falls
                        // here, including one that differs only in letter case, since equals is
                        // case-sensitive.
                        holder.loadingBar.setVisibility(View.GONE);
                        holder.amountText.setText(Double.valueOf(transactions.get(position).getAmount()).toString());
                        holder.numberText.setText(transactions.get(position).getNumber());
                        holder.statusText.setText(transactions.get(position).getStatus());
                        holder.statusText.setTextColor(Color.BLACK);
                        holder.providerText.setText(transactions.get(position).getProvider());

                        String iconUrl = AppConfig.baseUrl + HomeFragment.getSession(HomeFragment.this).getIcon() + transactions.get(position).getProvider() + AppConfig.pngExtension;
                        ImageLoader.load(holder.providerIcon, iconUrl, null);

                        try {

                            if (!transactions.get(position).getTime().equals(AppConfig.nullString)) {

                                Date date = DateUtils.parseDate(transactions.get(position).getTime());
                                holder.timeText.setText(DateUtils.formatDate(date));

                            } else holder.timeText.setText(transactions.get(position).getTime());


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            holder.timeText.setText(transactions.get(position).getTime());
                            // logging exception
                            ErrorLogger.getInstance().logException(ex);

                        }


                    }

                }
            } catch (Exception e) {
                // An exception anywhere in a branch, for example a null status making equals
                // throw, lands here and is logged; the card keeps whatever the recycled holder
                // showed before.
                e.printStackTrace();
                // Log exception
                ErrorLogger.getInstance().logException(e);
            }
        }

        @Override
        public int getItemCount() {
            // The count is read live from the shared list, so changes to that list after the
            // adapter is set show up only once the adapter is notified or rebuilt.
            return this.transactions.size();

        }


        /**
         * Looks up the card's views once per inflation, so binding does not search the view tree
         * for every row.
         */
        public class TransactionViewHolder extends RecyclerView.ViewHolder {


            public TextView numberText, amountText, statusText, providerText, timeText;
            public ImageView providerIcon;
            public ProgressBar loadingBar;

            public TransactionViewHolder(View view) {
                super(view);

                loadingBar = view.findViewById(R.id.loading);
                numberText = view.findViewById(R.id.mn);

                amountText = view.findViewById(R.id.amt);
                statusText = view.findViewById(R.id.status_first);
                providerIcon = view.findViewById(R.id.provider_icon);
                providerText = view.findViewById(R.id.provider);
                timeText = view.findViewById(R.id.time);

            }
        }

    }


    /**
     * Requests the last-ten transactions URL with the API token. It is called from the SUCCESS
     * branch of onResult, so the transaction list request only follows a successful credential
     * reply.
     */
    public final void loadDetails() {

        try {
            // check for network connection
            if (ConnectivityChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyApiToken, getSession(this).getUserApiToken());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);

                // Making HTTP request
                RecentTransactionsLoader.getInstance(getActivity()).request(listener, AppConfig.lastTenTxnsUrl, params);

            } else
                // network not available
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }


    /**
     * Rebuilds the slider from AppData.banners. Each entry becomes a URL banner, and when the list
     * is empty, a single logo banner from resources is used instead so the slider always gets at
     * least one item.
     */
    public final void loadBanners() {

        try {

            List<BannerItem> remoteImages = new ArrayList<>();

            if (AppData.banners.size() > 0 && AppData.banners != null) {

                // Spaces are the only characters encoded: "img/top banner.png" becomes
                // "img/top%20banner.png", and any other character passes through unchanged.
                for (int i = 0; i < AppData.banners.size(); i++)
                    remoteImages.add(new UrlBanner(AppData.banners.get(i).getImageUrl().replaceAll(" ", "%20")));

            } else remoteImages.add(new ResourceBanner(R.drawable.logo));

            bannerSlider.setBanners(remoteImages);

            bannerSlider.setOnBannerClickListener(new BannerClickListener() {

                @Override
                public void onBannerClick(int i) {

                }
            });

        } catch (Exception ex) {
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(ex);
            ex.printStackTrace();
        }

    }


    /**
     * Re-sends the stored login credentials to the login URL, together with the device id,
     * location and registration id. Its reply drives most of onResult, where SUCCESS refreshes the
     * counters and then calls loadDetails for the transaction strip.
     */
    public final void loadRecentTransactions() {

        // The loading indicator is shown only when a request is actually sent, and onResult hides
        // it again for every reply.
        try {

            // check for network connection
            if (ConnectivityChecker.isConnected(getActivity())) {

                // display loading indicator
                rootView.findViewById(R.id.aviLoadingIndicatorView).setVisibility(View.VISIBLE);

                // The username and password go both into this map and as separate arguments to
                // requestLogin.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyUid, getSession(this).getUserName());
                params.put(AppConfig.keyPassword, getSession(this).getUserPass());
                params.put(AppConfig.keyIp, getSession(this).getDeviceId());
                params.put(AppConfig.keyLocation, getSession(this).getDeviceLocation());
                params.put(AppConfig.keyRegId, getSession(this).getRegId());
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Making HTTP request
                LoginResponseHandler.getInstance(getActivity()).requestLogin(listener, getSession(this).getUserName(), getSession(this).getUserPass(), true, AppConfig.loginUrl, params);

            } else
                // network not available
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();


        } catch (Exception e) {
            // Log exception
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Requests the settings URL with only the format key and no token, and its reply goes to
     * onResult like the others. The floating button starts this request and then
     * loadRecentTransactions, one right after the other.
     */
    public final void loadAccountStatus() {

        try {
            // check for network connection
            if (ConnectivityChecker.isConnected(getActivity())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Making HTTP request

                SettingsRequest.getInstance(getActivity()).request(listener, AppConfig.settingsUrl, params);

            } else
                // network not available
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(getString(R.string.network_conn)).show();


        } catch (Exception e) {
            // Log exception
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace();
        }
    }


    /**
     * Dispatches by view id. Each case catches its own exception, so a failed tap only prints a
     * trace, and an id outside the seven handled ones does nothing.
     */
    @Override
    public void onClick(View clickSource) {

        try {

            switch (clickSource.getId()) {


                case R.id.card_success:

                    try {

                        // The four status cards start the same activity and differ only in the
                        // status extra; the slide animation is applied right after the activity
                        // starts.
                        Intent intent = (new Intent(getActivity(), SPRFActivity.class));
                        intent.putExtra(AppConfig.keyStatus, filterSuccess);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

                case R.id.card_failed:
                    try {

                        Intent intent = (new Intent(getActivity(), SPRFActivity.class));
                        intent.putExtra(AppConfig.keyStatus, filterFailed);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

                case R.id.refersh:
                    try {

                        // Repeats the credential request, which in turn refreshes the counters and
                        // then the transaction strip through onResult.
                        loadRecentTransactions();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;


                case R.id.card_pending:
                    try {

                        Intent intent = (new Intent(getActivity(), SPRFActivity.class));
                        intent.putExtra(AppConfig.keyStatus, filterPending);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

                case R.id.card_refund:
                    try {

                        Intent intent = (new Intent(getActivity(), SPRFActivity.class));
                        intent.putExtra(AppConfig.keyStatus, filterRefund);
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

                case R.id.fab:
                    try {

                        // The settings request is started first, then the credential re-send; both
                        // replies arrive through onResult.
                        loadAccountStatus();
                        loadRecentTransactions();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

                case R.id.talk_to_us:
                    try {
                        // Every occurrence of the placeholder TEXT in the share URL template is
                        // replaced with the session's contact number. The view intent lets the
                        // system pick a handler, and if none exists the ActivityNotFoundException
                        // is caught below.
                        Uri uri = Uri.parse(AppConfig.whatsappShareUrl.replace("TEXT", getSession(this).getWhatsappNumber()));
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return;

            }
        } catch (Exception e) {
            e.printStackTrace();
            // logging exception
            ErrorLogger.getInstance().setTag(TAG);
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the state the rest of the fragment reads: session, progress dialog, a listener
     * pointing to this fragment, and the slider listener. It must run before onCreateView, which
     * reads session immediately.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        session = new SessionManager(getActivity());
        prefs = new ApiHelper(getActivity());
        // Every loader receives this value, which routes their replies to onResult.
        listener = this;
        sliderListener = AppConfig.primaryApi;

        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so the user cannot dismiss it by touch or back; hideProgress is the way
        // it closes.
        progressDialog.setCancelable(false);

        // init the AuthManager
        com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // check for initialization
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
    }


    /**
     * The single entry point for replies from all four loaders, where the status code string picks
     * the branch. The progress dialog and loading indicator are cleared first, so they disappear
     * whatever the outcome.
     */
    @Override
    public void onResult(String statusCode, String message) {

        try {

            hideProgress();

            // hide loading indicator view
            rootView.findViewById(R.id.aviLoadingIndicatorView)
                    .setVisibility(View.GONE);
            if (statusCode.equals("LAST")) {

                // A new adapter and layout manager are built over AppData.recentTransactions on
                // each LAST reply, replacing the previous adapter instead of notifying it.
                transactionsAdapter = new TransactionAdapter(AppData.recentTransactions);
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                transactionsRecycler.setLayoutManager(linearLayoutManager);
                transactionsRecycler.setAdapter(transactionsAdapter);

            } else if (statusCode.equals("SUCCESS")) {

                // The notice is refreshed from the session without the length check used in
                // onCreateView.
                marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
                // The slider listener receives the session and fixed arguments; the null check
                // skips the call when AppConfig.primaryApi was unset.
                if (null != sliderListener)
                    sliderListener.onAction(session, null, "1", "2");


                successText.setText(getSession(this).getTotalSuccess());
                pendingText.setText(getSession(this).getTotalPending());
                refundText.setText(getSession(this).getTotalRefund());
                failedText.setText(getSession(this).getTotalFailed());

                // Chaining loadDetails here means the transaction request starts only after this
                // reply.
                loadDetails();


            } else if (statusCode.equals("LOGINOTP")) {
                startActivity(new Intent(getActivity(), OTPActivity.class));
                // LOGINOTP and FAILED both leave this screen and finish the host activity, so back
                // does not return to the dashboard.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (statusCode.equals("899")) {

                // This code rebuilds the slider from AppData.banners.
                loadBanners();

            } else if (statusCode.equals("CALL")) {

                // CALL uses the status code itself as the title, with the server message as the
                // body.
                new SweetAlertDialog(getActivity(), 2).setTitleText(statusCode).setContentText(message).show();


            } else if (statusCode.equals("FAILED")) {

                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);

            } else if (statusCode.equals("ERROR")) {


                // ERROR and any unrecognised code show the same alert with the message text.
                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();

            } else
                // something went wrong: show reason to user

                new SweetAlertDialog(getActivity(), 3).setTitleText(getString(R.string.oops)).setContentText(message).show();

        } catch (Exception ex) {

            // An exception from any branch, for instance getActivity returning null after the
            // fragment is detached, is logged and swallowed, so the reply is dropped quietly.
            ex.printStackTrace();

            // logging exception
            ErrorLogger.getInstance().logException(ex);
        }
    }

}
