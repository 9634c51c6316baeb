/*
 * Shows the PAN service screen. onCreate builds the toolbar, a scrolling notice and an HTML fee
 * note from session values, then registers this activity as the click listener for four buttons.
 * onClick switches on the clicked view's id to show an information dialog, a login credentials
 * dialog or the terms dialog from showTermsDialog, or to open PanWebActivity. Each branch has its
 * own try/catch that prints the trace and logs to ErrorLogger, and an outer catch does the same,
 * so a failing button leaves the screen open. Every dialog and the intent are built from
 * mainContext, so it must be set in onCreate before any click.
 */
package com.normenia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.config.ApiHelper;
import app.config.AppConfig;
import app.session.SessionManager;

import com.normenia.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import logging.ErrorLogger;

public class PancardActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Prefix for ErrorLogger entries; onClick appends "  onClk" so failures in the outer catch can
     * be told apart from those in the per-button catches.
     */
    public static final String TAG = PancardActivity.class.getSimpleName();
    public SessionManager session;
    public ApiHelper apiHelper;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set to this activity in onCreate; the dialogs, the intent and the Activity cast in the login
     * branch all depend on it.
     */
    public Context mainContext;
    public Toolbar toolbar;
    public TextView marqueeText, impText;


    @Override
    public void onClick(View v) {
        try {
            // Only the four ids registered at the end of onCreate reach this switch; any other id
            // falls through and does nothing.
            switch (v.getId()) {

                // Both dialog actions only close the dialog, so choosing PURCHASE starts no
                // purchase from this screen.
                case R.id.purchase_token:try { new SweetAlertDialog(mainContext, 0).setTitleText( "Please Note" ).setContentText( "<ul><li>&nbsp; 1 Token = 1 PAN Application</li><li>&nbsp; 1 Token = \u20b9107 (inclusive of GST)</li><li>&nbsp; Token will be credited to your UTI PSA account in 4 working hours after purchase</li></ul>" ).setCancelText ( "CANCEL" ).setConfirmText ( "PURCHASE" ).showCancelButton ( true ).setCancelClickListener ( new SweetAlertDialog.OnSweetClickListener () {
                    @Override
                    public void onClick(SweetAlertDialog dialog) {
                        dialog.dismiss ();

                    }
                } ).setConfirmClickListener   ( new SweetAlertDialog.OnSweetClickListener () {
                    @Override
                    public void onClick( SweetAlertDialog dialog) {
                        dialog.dismiss ();

                    }
                } ).show (); } catch (Exception e) {
                    e.printStackTrace ();
                    ErrorLogger.getInstance ().log ( PancardActivity.TAG );
                    ErrorLogger.getInstance ().logException ( e );

                } break;
                // The dialog text is built from the two session getters at click time, so it shows
                // whatever the session holds at that moment; the p tags are passed to the dialog's
                // content text as written.
                case R.id.view_credentials:try { new SweetAlertDialog(mainContext, 0).setTitleText( "Login Credentials" ).setContentText( "<p>Login : " + session.getPanCardUtiu () + "</p><p>Password : " + session.getPanCardAmountValue () + "</p>" ).show (); } catch (Exception e) {
                    e.printStackTrace ();
                    ErrorLogger.getInstance ().log ( PancardActivity.TAG );
                    ErrorLogger.getInstance ().logException ( e );

                } break;
                // The cast to Activity holds because onCreate sets mainContext to this activity;
                // the two animations replace the default transition into PanWebActivity.
                case R.id.login_to_uti:try { startActivity ( new Intent ( this.mainContext, PanWebActivity.class ) ); ((Activity) this.mainContext).overridePendingTransition ( R.anim.abc_anim_android_rl, R.anim.abc_anim ); } catch (Exception e) {
                    e.printStackTrace ();
                    ErrorLogger.getInstance ().log ( PancardActivity.TAG );
                    ErrorLogger.getInstance ().logException ( e );

                } break;
                case R.id.terms:
                    try {
                        showTermsDialog ();

                    } catch (Exception e) {
                        e.printStackTrace ();
                        ErrorLogger.getInstance ().log ( PancardActivity.TAG );
                        ErrorLogger.getInstance ().logException ( e );
                    }
                    break;


            }
        }catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.getInstance().log(TAG+"  onClk");
            ErrorLogger.getInstance().logException(e);

        }
    }

    /**
     * Builds a fresh Dialog on every call, so each tap on terms opens a new instance. The title
     * bar is removed and the window background is made transparent so only the terms_pan layout's
     * own drawing shows. If the layout has no view with id content, textView is null, setText
     * throws, and the catch logs it without showing the dialog.
     */
    public final void showTermsDialog() {
        try {
            Dialog dialog = new Dialog ( this.mainContext );
            dialog.requestWindowFeature ( Window.FEATURE_NO_TITLE );
            dialog.getWindow ().setBackgroundDrawableResource ( android.R.color.transparent );
            dialog.setContentView ( R.layout.terms_pan );
            TextView textView = (TextView) dialog.findViewById ( R.id.content );


            // Html.fromHtml turns the p and br tags into paragraph breaks and line breaks; the web
            // addresses stay as plain text and are not made clickable here.
            textView.setText ( Html.fromHtml("<p>You may download any one of the following app (from google store) in your Smart Phone at your own discretion. Apps are suggested but not endorsed by InstantPay.<br />Cam Scanner<br />Smart Docs Scanner<br />Convert JPG to PDF &amp; Scanner</p>\n<p>To merge Two or More .PDF pages use following links<br />https://www.pdfmerge.com<br />http://pdfjoiner.com</p>\n<p>Click the photo of following customer documents, using above app and send it to your own email in .PDF format<br />PAN Application form, signed by customer with his photograph<br />ID proof<br />Address Proof<br />Date of Birth document</p>\n<p>Click photo of following documents in .JPEG/.JPG format with defined specification and send it to your email address<br />Photo Scanning 300 dpi,Colour,213 X 213 px (Size:less than 30 kb)<br />Signature scanning 600 dpi black and white (Size:less than 60 kb)</p>\n<p>To convert the scanned image as per above specification you may use following links or any software like photoshop etc or link as per your wish<br />https://online-converting.com/image<br />https://www.imgonline.com.ua/eng/resize-image.php</p>\n<p>Save all of the above documents in your computer and Upload on UTIISL website';</p>"));

            dialog.show ();

        }
        catch (Exception e) {
            ErrorLogger.getInstance().log(TAG);
            ErrorLogger.getInstance().logException(e);
            e.printStackTrace ();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The hidden-keyboard mode is set before super.onCreate and setContentView, so no field on
        // this screen opens the keyboard on entry.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pancard);

        // Must come before SessionManager, ApiHelper and the click listeners, which all use
        // mainContext.
        mainContext = this;

        session = new SessionManager(mainContext);

        apiHelper = new ApiHelper(mainContext);

        progressDialog = new ProgressDialog(PancardActivity.this);
        progressDialog.setCancelable(false);

        //setup toolbar

        coordinatorLayout = findViewById(R.id.coordinatorjiobooking);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.panServiceAgentLabel);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this line
        // depends on the call above it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //Notice

        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);                    //Single Line
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        // A single-line TextView scrolls as a marquee only while it is selected; without this the
        // notice stays still and is cut off.
        marqueeText.setSelected(true);

        //app info text
        String impText1="<ul><li>&nbsp;The fee for processing PAN application is ₹ "+session.getPanCardAmount()+" inclusive of GST.</li>" +
                "<li>&nbsp;PAN card application can be processed using eKYC or physical documents.</li></ul>";
        impText = findViewById(R.id.imp_text);
        impText.setText(Html.fromHtml(impText1));


        // Listeners
        findViewById(R.id.terms).setOnClickListener(this);
        findViewById(R.id.login_to_uti).setOnClickListener(this);
        findViewById(R.id.purchase_token).setOnClickListener(this);
        findViewById(R.id.view_credentials).setOnClickListener(this);

    }


}
