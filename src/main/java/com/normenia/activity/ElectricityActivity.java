/*
 * Fetches and pays a bill for one operator whose code, name and logo come from the launching
 * intent's extras. resetFields and configureFields read that operator's AppData.dropdownItems
 * entry to show the account field and up to two extra inputs, each a text box or a pick list fed
 * by AppData.slotOneChoices or slotTwoChoices. View bill validates the shown inputs and posts them
 * through BillLoader; onResult fills the bill card from the first AppData.billRecords entry. Pay
 * also checks mobile number and amount and posts through RechargeClient; onRechargeResult stores
 * the new balance and resets the form. The mode flags decide which checks run and what each
 * request carries.
 */
package com.normenia.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.normenia.R;
import com.google.android.material.textfield.TextInputLayout;

import callback.RechargeCallback;
import app.listener.ResponseListener;
import app.config.ApiHelper;
import app.config.AppConfig;
import app.config.MessageFormatter;
import app.config.NetworkUtils;
import app.data.AppData;
import image.ImageLoader;
import logging.ErrorLogger;
import app.model.TransactionResult;
import app.network.RechargeClient;
import app.network.BillLoader;
import app.session.SessionManager;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens to its own five buttons as the OnClickListener. It takes bill-fetch replies through
 * ResponseListener.onResult and payment replies through RechargeCallback.onRechargeResult. Both
 * network calls pass this instance as the callback, so every reply comes back here to hide the
 * progress dialog and update the views.
 */
public class ElectricityActivity extends AppCompatActivity implements View.OnClickListener,RechargeCallback,ResponseListener {

    private Context context;
    private TextView ifscLabel,customerAccountLabel,billCustomerName,billNumber,billAmount,billDate,billPeriod,billStatus,billDueDate,billMaxAmount,payAmountLabel,partPaymentLabel;
    private LinearLayout payContainer,billContainer,buttonLayout,dropOneLayout,textOneLayout,dropTwoLayout,textTwoLayout,accountLayout,mobileLayout;
    private ImageView iconView;
    private EditText searchField,accountField,dropFieldOne,textFieldOne,dropFieldTwo,textFieldTwo,amountInput,mobileField;
    private ListView bankList;
    private TextInputLayout accountInputLayout,fieldOneInputLayout,fieldTwoInputLayout,amountInputLayout, mobileInputLayout;
    private SessionManager session;
    private ApiHelper apiHelper;
    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    private TextView operatorLabel,balanceLabel,marqueeText;
    private ArrayAdapter<String> listAdapter;
    /**
     * Names of the current operator's choices for slot one and slot two, in the order they appear
     * in AppData. Both lists are rebuilt from AppData when a picker opens and on each search
     * keystroke, and are then replaced by the filtered list. A tapped row position is looked up in
     * whichever list these fields hold at that moment.
     */
    private ArrayList<String> primaryNames,secondaryNames;
    private androidx.appcompat.app.AlertDialog.Builder dialogBuilder;
    /**
     * Both hold this activity, set in onCreate. They are the callbacks handed to BillLoader and
     * RechargeClient, so replies come back to onResult and onRechargeResult.
     */
    private ResponseListener billListener;
    private RechargeCallback rechargeListener;

    /**
     * selectedValueOne and selectedValueTwo hold the value, not the shown name, of the last picked
     * slot choice, and they are sent as the extra request fields. The two hint strings start as
     * "no", become the slot labels in configureFields, and double as the alert text when a
     * pick-list slot is left empty. accountLabelText keeps the account label of the last matching
     * entry.
     */
    private String selectedValueOne,selectedValueTwo,dropOneHint="no",dropTwoHint="no",accountLabelText="";
    /**
     * Form mode, cleared by resetFields and set by configureFields. accountEnabled and twoEnabled
     * say a slot is in use, and the other four say whether that slot is a pick list or a text box.
     * onClick branches on these flags to choose validators and request values. An enabled slot
     * with neither type set matches no branch, and no request is sent.
     */
    private boolean accountEnabled=false,
            oneIsDropdown=false,
            oneIsTextbox=false,
            twoEnabled=false,
            twoIsDropdown=false,
            twoIsTextbox=false;

    private CardView billCard;


    private static final String TAG =
            ElectricityActivity.class.getSimpleName();
    /**
     * Defaults kept when the intent has no extras. When extras exist but a key is absent, the cast
     * stores null. That is why resetFields and isOperatorValid test operatorCode for null.
     */
    private String title = "Recharge",
            operatorName = "",
            operatorCode = "",
            operatorLogo = "";

    /**
     * Reads the operator from the extras and shows the stored balance and the notice. It then
     * finds every view, builds the operator's form, and wires the five buttons and two watchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens. focusView later switches the mode
        // to visible when a check fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);


        context = ElectricityActivity.this;
        billListener=this;
        rechargeListener=this;

        session = new SessionManager(context);
        apiHelper = new ApiHelper(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Any failure while reading the extras is logged, and the defaults stay. operatorCode can
        // still end up null if its key is absent.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                title = (String) extras.get(AppConfig.mplanTypeKey);
                operatorCode = (String) extras.get(AppConfig.mplanOpCodeKey);
                operatorLogo = (String) extras.get(AppConfig.mplanOpIconKey);
                operatorName = (String) extras.get(AppConfig.mplanOpNameKey);
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG);ErrorLogger.getInstance().logException(e);}

        toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle(AppConfig.electricityLabel);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        balanceLabel = findViewById(R.id.balance);
        // The stored balance goes through Double.valueOf, so a balance of 150 is shown as
        // AppConfig.rupeePrefix followed by 150.0.
        balanceLabel.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
        marqueeText = findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.getNoticeHtml()));
        // A single-line marquee TextView only scrolls while it is selected, which is why
        // setSelected(true) comes after the text is set.
        marqueeText.setSelected(true);

        balanceLabel =  findViewById(R.id.balance);
        balanceLabel.setText(AppConfig.rupeePrefix +Double.valueOf(session.getUserBalance()).toString());
        iconView =  findViewById(R.id.icon);
        ImageLoader.load(iconView,operatorLogo,null);
        operatorLabel =  findViewById(R.id.input_op);
        operatorLabel.setText(operatorName);
        accountLayout =  findViewById(R.id.accountnumber);
        accountInputLayout = findViewById(R.id.input_layout_accountnumber);
        accountField =  findViewById(R.id.input_accountnumber);

        buttonLayout =  findViewById(R.id.button);

        dropOneLayout =  findViewById(R.id.show_drop_field_one);
        dropFieldOne =  findViewById(R.id.drop_field_one);

        textOneLayout=  findViewById(R.id.show_text_field_one);
        fieldOneInputLayout = findViewById(R.id.input_layout_field_one);
        textFieldOne = findViewById(R.id.text_field_one);

        dropTwoLayout =  findViewById(R.id.show_drop_field_two);
        dropFieldTwo = findViewById(R.id.drop_field_two);

        textTwoLayout=  findViewById(R.id.show_text_field_two);
        fieldTwoInputLayout = findViewById(R.id.input_layout_field_two);
        textFieldTwo =  findViewById(R.id.text_field_two);

        amountInputLayout = findViewById(R.id.input_layout_amount);
        amountInput = findViewById(R.id.input_amount);

        billCard = findViewById(R.id.txt);
        billContainer = findViewById(R.id.ec);
        payContainer = findViewById(R.id.pay);
        customerAccountLabel = findViewById(R.id.ca_text);
        billCustomerName= findViewById(R.id.bill_cust_name);
        billNumber = findViewById(R.id.bill_number);
        billAmount = findViewById(R.id.b_amt);
        billDate = findViewById(R.id.billdate);
        billPeriod= findViewById(R.id.billperiod);
        billStatus = findViewById(R.id.b_status);
        billDueDate = findViewById(R.id.b_due);
        billMaxAmount = findViewById(R.id.b_max);
        payAmountLabel=findViewById(R.id.ac_pay);
        partPaymentLabel=findViewById(R.id.ac_part_ment);

        mobileLayout=findViewById(R.id.show_text_field_mobile);
        mobileInputLayout=findViewById(R.id.input_layout_field_mobile);
        mobileField=findViewById(R.id.text_field_mobile);



        // The mobile field is shown only when the session flag is the string "true".
        // isCustomerNumberValid reads the same flag, so a hidden field is cleared and skipped
        // rather than demanded.
        if (session.getShow().equals("true")) {
            mobileLayout.setVisibility(LinearLayout.VISIBLE);
        }

        // This builds the operator-specific fields from AppData.dropdownItems. It must run after
        // every findViewById above, because configureFields touches those views.
        resetFields();

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.search_two).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.view_bill).setOnClickListener(this);
        findViewById(R.id.pay_btn).setOnClickListener(this);

        // Both watchers use the one InputWatcher class, which switches on the watched view's id to
        // give live error feedback while typing.
        mobileField.addTextChangedListener(new InputWatcher(mobileField));
        amountInput.addTextChangedListener(new InputWatcher(amountInput));

    }

    /**
     * One TextWatcher type serves both watched fields. It keeps the view it was built for and uses
     * that view's id to pick the check.
     */
    private class InputWatcher implements TextWatcher {

        private View view;
        private InputWatcher(View view) {
            this.view = view;
        }

        /**
         * Runs on every edit. Checks run only on non-empty text, so clearing a field never raises
         * an error while typing; an empty field is caught on submit instead.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_amount:
                    if(!amountInput.getText().toString().trim().isEmpty()){
                        isAmountValid();
                        // An amount of exactly "0" is wiped. Setting the text fires this watcher
                        // again, but the new empty text fails the non-empty test, so it does not
                        // loop. Values such as "00" or "0.5" are kept.
                        if(amountInput.getText().toString().trim().equals("0")){amountInput.setText("");}
                    }

                    break;
                case R.id.text_field_mobile:
                    try{
                        if (!mobileField.getText().toString().trim().isEmpty()) {
                            // With the session flag on, each keystroke re-checks the number, so an
                            // error stays until the number reaches ten characters. With the flag
                            // off, the call empties the field; that edit re-enters this watcher
                            // with empty text and stops there.
                            isCustomerNumberValid();
                        }
                    }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+"  input_pn");ErrorLogger.getInstance().logException(e);}
                    break;
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable editable) {
        }
    }


    /**
     * Shows the extra inputs for one operator code. Every matching entry in AppData.dropdownItems
     * is applied, not just the first, so with duplicate entries the last one sets the account
     * label. An empty code, or a null or empty list, leaves the form as resetFields left it.
     */
    private void configureFields(String operatorCode){
        try{
            // resetFields only calls this with a non-null, non-empty code, so the equals test here
            // does not run on null from that path.
            if(!operatorCode.equals("") ) {
                if(AppData.dropdownItems!=null) {
                    if (AppData.dropdownItems.size() > 0) {
                        for (int i = 0; i < AppData.dropdownItems.size(); i++) {

                            if (AppData.dropdownItems.get(i).getId().equals(operatorCode)) {

                                // Slot one is on only when its enabled flag is the string "true".
                                // Its type must be exactly "dropdown" or "textbox". Any other type
                                // leaves accountEnabled true with neither type flag set, and
                                // onClick then has no branch for it.
                                if(AppData.dropdownItems.get(i).getOneEnabled().equals("true")){
                                    accountEnabled = true;


                                    if(AppData.dropdownItems.get(i).getOneType().equals("dropdown")){
                                        oneIsDropdown=true;
                                        dropOneLayout.setVisibility(LinearLayout.VISIBLE);
                                        dropOneHint=AppData.dropdownItems.get(i).getOneLabel();
                                        dropFieldOne.setHint(dropOneHint);
                                        // Fills primaryNames early, so the list exists before the
                                        // slot-one picker is opened from the search button.
                                        loadPrimaryNames();
                                    }else if(AppData.dropdownItems.get(i).getOneType().equals("textbox")){
                                        oneIsTextbox=true;
                                        textOneLayout.setVisibility(LinearLayout.VISIBLE);
                                        fieldOneInputLayout.setHint(AppData.dropdownItems.get(i).getOneLabel());
                                    }
                                }



                                if(AppData.dropdownItems.get(i).getTwoEnabled().equals("true")) {
                                    twoEnabled = true;

                                    if(AppData.dropdownItems.get(i).getTwoType().equals("dropdown")){
                                        twoIsDropdown=true;
                                        dropTwoLayout.setVisibility(LinearLayout.VISIBLE);
                                        dropTwoHint=AppData.dropdownItems.get(i).getTwoLabel();
                                        dropFieldTwo.setHint(dropTwoHint);
                                        // Unlike slot one, a pick-list slot two opens its picker
                                        // right away. This happens during onCreate and again each
                                        // time resetFields runs.
                                        showSecondaryBankDialog(context);
                                    }else if(AppData.dropdownItems.get(i).getTwoType().equals("textbox")){
                                        twoIsTextbox=true;
                                        textTwoLayout.setVisibility(LinearLayout.VISIBLE);
                                        fieldTwoInputLayout.setHint(AppData.dropdownItems.get(i).getTwoLabel());
                                    }
                                }

                                // The account input and the button row are shown for every
                                // matching entry, whatever the slots. An operator with no extra
                                // slots therefore still gets the plain account form.
                                accountLayout.setVisibility(LinearLayout.VISIBLE);
                                accountInputLayout.setHint(AppData.dropdownItems.get(i).getAccountLabel());
                                accountLabelText=AppData.dropdownItems.get(i).getAccountLabel();
                                buttonLayout.setVisibility(LinearLayout.VISIBLE);
                            }
                        }
                    }
                }
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" LOPT");ErrorLogger.getInstance().logException(e);}

    }


    /**
     * Returns the form to its blank state and then rebuilds it for the current operatorCode. It
     * clears the account, slot text and mobile fields, but not the amount, the drop fields or
     * their chosen values. Callers that need a blank amount clear it themselves first.
     */
    private void  resetFields(){
        try{
            accountField.setText("");
            textFieldOne.setText("");
            textFieldTwo.setText("");
            mobileField.setText("");
            // Hides everything operator-specific, including the bill card and the pay section. A
            // fetched bill therefore disappears after cancel or after a finished payment.
            accountLayout.setVisibility(LinearLayout.GONE);
            buttonLayout.setVisibility(LinearLayout.GONE);
            billContainer.setVisibility(LinearLayout.GONE);
            payContainer.setVisibility(LinearLayout.GONE);
            billCard.setVisibility(LinearLayout.GONE);


            dropOneLayout.setVisibility(LinearLayout.GONE);
            textOneLayout.setVisibility(LinearLayout.GONE);
            dropTwoLayout.setVisibility(LinearLayout.GONE);
            textTwoLayout.setVisibility(LinearLayout.GONE);

            // The mode flags must be cleared before configureFields, which only ever sets them to
            // true. Without this step, flags from the previous setup would carry over.
            accountEnabled = false;
            oneIsDropdown= false;
            oneIsTextbox= false;
            twoEnabled = false;
            twoIsDropdown= false;
            twoIsTextbox= false;

            // operatorCode is null when the extras lacked its key. Skipping configureFields then
            // leaves only the hidden form, and isOperatorValid reports the problem on submit.
            if(operatorCode!=null && !operatorCode.equals("")){
                configureFields(operatorCode);
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" SELITEMLIS");ErrorLogger.getInstance().logException(e);}

    }



    /**Start Payment request **/
    private void submitRecharge(final String usernumber,final String amount,final String oprator,final String valueone,final String valuetwo) {

        // Sends the payment request. usernumber carries the account and the mobile joined by "|",
        // and valueone and valuetwo are the slot values, empty when a slot is off. The reply
        // arrives later in onRechargeResult, which closes the progress dialog.
        try{

            // When offline, no progress dialog is shown and no request is made; the user sees only
            // the alert.
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                String msg_content = "Please wait...";
                progressDialog.setMessage(msg_content);
                showProgress();
                // Each request carries the user's API token from the session plus the fixed format
                // key. The amount goes under AppConfig.keyAmountAlt; the bill fetch sends the same
                // keys without the amount.
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, usernumber);
                params.put(AppConfig.keyOperator, oprator);
                params.put(AppConfig.keyAmountAlt, amount);
                params.put(AppConfig.keyField1, valueone);
                params.put(AppConfig.keyField2, valuetwo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // The call returns at once. The progress dialog is not cancelable, so it blocks
                // input until onRechargeResult hides it.
                RechargeClient.getInstance(context).request(rechargeListener, AppConfig.rechargeUrl, params);
            } else {
                new SweetAlertDialog(context,3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" ONRC");ErrorLogger.getInstance().logException(e);}

    }







    /**
     * Routes the five buttons. Pay and view bill pick a branch from the mode flags and run that
     * branch's validators. Only when all of them pass do they build the request values from the
     * shown inputs. Each case has its own catch, which prints the error without reaching the outer
     * logger.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cancel:
                    // Cancel clears the amount here because resetFields leaves it alone.
                    // resetFields then clears the account and mobile fields again and rebuilds the
                    // form.
                    accountField.setText("");
                    amountInput.setText("");
                    mobileField.setText("");
                    resetFields();
                    break;
                case R.id.search:
                    try{
                        // The slot-one picker opens only when AppData.slotOneChoices has entries.
                        // It can still show an empty list when none of those entries belongs to
                        // this operator.
                        if(AppData.slotOneChoices!=null){
                            if(AppData.slotOneChoices.size()>0) {
                                showPrimaryBankDialog(context);
                            }
                        }
                    }catch(Exception e){e.printStackTrace();}
                    break;

                case R.id.search_two:
                    try{
                        if(AppData.slotTwoChoices!=null){
                            if(AppData.slotTwoChoices.size()>0) {
                                showSecondaryBankDialog(context);
                            }
                        }
                    }catch(Exception e){e.printStackTrace();}
                    break;

                case R.id.pay_btn:
                    try{
                        // Pay branches on four cases: both slots on, slot one only, slot two only,
                        // or neither. Within each case, the dropdown or textbox flag decides
                        // whether a slot's value comes from selectedValueOne/Two or from the typed
                        // text field.
                        if(accountEnabled && twoEnabled){
                            if (oneIsDropdown && twoIsDropdown) {
                                // The && chain stops at the first failing check, so only that
                                // field shows its error or alert and takes focus. The checks run
                                // in this order: operator, slots, account, mobile, amount.
                                if(isOperatorValid() && isDropOneValid() && isDropTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    // isCustomerNumberValid runs before this line and empties the
                                    // mobile field when that field is off. Account 1234567 with
                                    // mobile 9876543210 gives "1234567|9876543210"; with the field
                                    // off it gives "1234567|".
                                    String accnum_one = accountField.getText().toString().trim() + "|" + mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = selectedValueOne;
                                    String two       = selectedValueTwo;
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }else if(oneIsDropdown && twoIsTextbox){
                                if(isOperatorValid() && isDropOneValid() && isFieldTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+ "|" + mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one      = selectedValueOne;
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }else if(oneIsTextbox && twoIsDropdown){

                                if(isOperatorValid() && isFieldOneValid() && isDropTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+ "|" + mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one      = textFieldOne.getText().toString().trim();
                                    String two       = selectedValueTwo;
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }else if(oneIsTextbox && twoIsTextbox){

                                if(isOperatorValid() && isFieldOneValid() && isFieldTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+ "|" + mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one      = textFieldOne.getText().toString().trim();
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }
                        }else if(accountEnabled){
                            // Slot one only: slot two's request value is sent as an empty string.
                            if(oneIsDropdown){
                                if(isOperatorValid() && isDropOneValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+"|"+mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = selectedValueOne;
                                    String two       = "";
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }else if(oneIsTextbox){
                                if(isOperatorValid() && isFieldOneValid() && isAccountNumberValid()&& isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+"|"+mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = textFieldOne.getText().toString().trim();
                                    String two       = "";
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }

                            }
                        }else if(twoEnabled){
                            // Slot two only: slot one's request value is sent as an empty string.
                            if(twoIsDropdown){
                                if(isOperatorValid() && isDropTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+"|"+mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = "";
                                    String two       = selectedValueTwo;
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }

                            }else if(twoIsTextbox){
                                if(isOperatorValid() && isFieldTwoValid() && isAccountNumberValid() && isCustomerNumberValid() && isAmountValid()){
                                    String accnum_one = accountField.getText().toString().trim()+"|"+mobileField.getText().toString().trim();
                                    String amount    = amountInput.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = "";
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitRecharge(accnum_one,amount,optr,one,two);
                                }
                            }

                        }else{

                            // No extra slots: only operator, account, mobile and amount are
                            // checked, and both extra values are sent empty.
                            if(isOperatorValid() &&  isAccountNumberValid()&& isCustomerNumberValid() && isAmountValid()){
                                String accnum_one = accountField.getText().toString().trim()+"|"+mobileField.getText().toString().trim();
                                String amount    = amountInput.getText().toString().trim();
                                String optr      = operatorCode;
                                String one       = "";
                                String two       = "";
                                submitRecharge(accnum_one,amount,optr,one,two);
                            }
                        }
                    }catch(Exception e){e.printStackTrace();}
                    break;

                // View bill follows the same branches as pay but checks only operator, slots and
                // account, because the fetch sends neither mobile nor amount.
                case R.id.view_bill:
                    try{
                        if(accountEnabled && twoEnabled){
                            if (oneIsDropdown && twoIsDropdown) {
                                if(isOperatorValid() && isDropOneValid() && isDropTwoValid() && isAccountNumberValid()){
                                    // The bill fetch sends the bare account number, without the
                                    // "|" and mobile suffix used for payment.
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = selectedValueOne;
                                    String two       = selectedValueTwo;
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }else if(oneIsDropdown && twoIsTextbox){
                                if(isOperatorValid() && isDropOneValid() && isFieldTwoValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = selectedValueOne;
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }else if(oneIsTextbox && twoIsDropdown){

                                if(isOperatorValid() && isFieldOneValid() && isDropTwoValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one      = textFieldOne.getText().toString().trim();
                                    String two       = selectedValueTwo;
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }else if(oneIsTextbox && twoIsTextbox){
                                if(isOperatorValid() && isFieldOneValid() && isFieldTwoValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one      = textFieldOne.getText().toString().trim();
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }
                        }else if(accountEnabled){
                            if(oneIsDropdown){
                                if(isOperatorValid() && isDropOneValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = selectedValueOne;
                                    String two       = "";
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }else if(oneIsTextbox){
                                if(isOperatorValid() &&  isFieldOneValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = textFieldOne.getText().toString().trim();
                                    String two       = "";
                                    submitBillPayment(accnum_one,optr,one,two);

                                }
                            }
                        }else if(twoEnabled){
                            if(twoIsDropdown){
                                if(isOperatorValid() && isDropTwoValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = "";
                                    String two       = selectedValueTwo;
                                    submitBillPayment(accnum_one,optr,one,two);
                                }

                            }else if(twoIsTextbox){
                                if(isOperatorValid() && isFieldTwoValid() && isAccountNumberValid()){
                                    String accnum_one = accountField.getText().toString().trim();
                                    String optr      = operatorCode;
                                    String one       = "";
                                    String two       = textFieldTwo.getText().toString().trim();
                                    submitBillPayment(accnum_one,optr,one,two);
                                }
                            }
                        }else{

                            if(isOperatorValid() && isAccountNumberValid()){
                                String accnum_one = accountField.getText().toString().trim();
                                String optr      = operatorCode;
                                String one       = "";
                                String two       = "";
                                submitBillPayment(accnum_one,optr,one,two);
                            }
                        }
                        // This runs after the checks. Even when a check failed and focusView asked
                        // for the keyboard, it ends up hidden after a view-bill tap.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(accountField.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }catch(Exception e){e.printStackTrace();}
                    break;
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" ONCK");ErrorLogger.getInstance().logException(e);}
    }



    /**
     * Builds and shows the slot-one picker, a searchable list of this operator's slot-one names.
     * Tapping a row stores the chosen name in dropFieldOne and its value in selectedValueOne, and
     * shows the value in ifscLabel.
     */
    private void showPrimaryBankDialog(final Context context) {
        try{

            // The dialog's views and adapter go into the shared fields ifscLabel, bankList,
            // searchField and listAdapter. showSecondaryBankDialog writes the same fields, so they
            // refer to whichever picker was opened last.
            View view = View.inflate(context, R.layout.abc_unit, null);
            loadPrimaryNames();
            ifscLabel = view.findViewById(R.id.ifsc_select);
            bankList = view.findViewById(R.id.banklist);
            listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, primaryNames);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(dropOneHint);

            // Each keystroke starts from a fresh load of the operator's names rather than the
            // previous filtered list, so deleting characters widens the match again.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.length() == 0) {
                        loadPrimaryNames();
                        // An empty query restores the operator's full list.
                        bankList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getPrimaryNames()));
                    } else {
                        loadPrimaryNames();
                        // The filter is a case-insensitive substring match. With names Alpha and
                        // Beta, typing "AL" keeps only Alpha, and typing "a" keeps both.
                        ArrayList<String> listUpdated = new ArrayList<String>(getPrimaryNames().size());

                        for (int i = 0; i < getPrimaryNames().size(); i++) {
                            String name = getPrimaryNames().get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                listUpdated.add(name);
                            }
                        }

                        // The freshly loaded list is emptied, and primaryNames now points at the
                        // filtered list, which a new adapter shows. Row positions from the click
                        // listener therefore index this filtered list.
                        getPrimaryNames().clear();
                        setPrimaryNames(listUpdated);
                        bankList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getPrimaryNames()));
                    }
                    getListAdapter().notifyDataSetChanged();
                }

                @Override

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Shows the full unfiltered list when the dialog opens.
            bankList.setAdapter(listAdapter);


            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    if(AppData.slotOneChoices!=null){
                        if(AppData.slotOneChoices.size()>0) {
                            for(int i = 0 ; i < AppData.slotOneChoices.size(); i++) {

                                // The tapped row's name is looked up among this operator's
                                // records. The first record with that name wins, and the loop
                                // stops there.
                                if(AppData.slotOneChoices.get(i).getOperatorCode().equals(operatorCode) && AppData.slotOneChoices.get(i).getName().equals(getPrimaryNames().get(position))){

                                    // The text field gets the name for display, while
                                    // selectedValueOne gets the value the request sends.
                                    // isDropOneValid checks the text field, not this value.
                                    getDropFieldOne().setText(AppData.slotOneChoices.get(i).getName());
                                    setSelectedValueOne(AppData.slotOneChoices.get(i).getValue());
                                    getIfscLabel().setText(AppData.slotOneChoices.get(i).getValue());
                                    break;
                                }
                            }
                        }
                    }

                }
            });



            // Both buttons have empty listeners, and an AlertDialog closes itself after either one
            // is pressed. The row tap is what stores the choice, and Cancel does not undo it.
            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.create().show();


        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG);ErrorLogger.getInstance().logException(e);}

    }



    /**
     * Same as showPrimaryBankDialog, but for slot two. It reads AppData.slotTwoChoices and sets
     * dropFieldTwo and selectedValueTwo.
     */
    private void showSecondaryBankDialog(final Context context) {
        try{

            View view = View.inflate(context, R.layout.abc_unit, null);
            loadSecondaryNames();
            ifscLabel = view.findViewById(R.id.ifsc_select);
            bankList = view.findViewById(R.id.banklist);
            listAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, secondaryNames);
            searchField = view.findViewById(R.id.search_field);
            searchField.setHint(dropTwoHint);

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.length() == 0) {
                        loadSecondaryNames();
                        bankList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getSecondaryNames()));
                    } else {
                        loadSecondaryNames();
                        ArrayList<String> listUpdated = new ArrayList<String>(getSecondaryNames().size());

                        for (int i = 0; i < getSecondaryNames().size(); i++) {
                            String name = getSecondaryNames().get(i);
                            if (name.toLowerCase().contains(s.toString().toLowerCase())) {
                                listUpdated.add(name);
                            }
                        }

                        getSecondaryNames().clear();
                        setSecondaryNames(listUpdated);
                        bankList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, getSecondaryNames()));
                    }
                    getListAdapter().notifyDataSetChanged();
                }

                @Override

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bankList.setAdapter(listAdapter);


            bankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    if(AppData.slotTwoChoices!=null){
                        if(AppData.slotTwoChoices.size()>0) {
                            for(int i = 0 ; i < AppData.slotTwoChoices.size(); i++) {
                                // The first name match among this operator's slotTwoChoices wins.
                                if(AppData.slotTwoChoices.get(i).getOperatorCode().equals(operatorCode) && AppData.slotTwoChoices.get(i).getName().equals(getSecondaryNames().get(position))){
                                    getDropFieldTwo().setText(AppData.slotTwoChoices.get(i).getName());
                                    setSelectedValueTwo(AppData.slotTwoChoices.get(i).getValue());
                                    // As in slot one, the value is also shown in ifscLabel, which
                                    // now belongs to this dialog because the shared fields were
                                    // just reassigned.
                                    getIfscLabel().setText(AppData.slotTwoChoices.get(i).getValue());
                                    break;
                                }
                            }
                        }
                    }

                }
            });



            dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context)
                    .setView(view)
                    .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            dialogBuilder.create().show();


        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG);ErrorLogger.getInstance().logException(e);}

    }


    /**
     * Rebuilds primaryNames as a new list of the names in AppData.slotOneChoices whose operator
     * code matches this screen's operatorCode, in source order. A null or empty source gives an
     * empty list, so after this runs primaryNames is not null.
     */
    private void loadPrimaryNames(){
        primaryNames = new ArrayList<String>();
        if(AppData.slotOneChoices!=null){
            if(AppData.slotOneChoices.size()>0){
                // j counts the matches, so each name is added at the end. For entries A (op 5), B
                // (op 7) and C (op 5), with operatorCode 5 the result is [A, C].
                int j=0;
                for (int i = 0; i < AppData.slotOneChoices.size(); i++) {
                    if(AppData.slotOneChoices.get(i).getOperatorCode().equals(operatorCode)){
                        primaryNames.add(j,AppData.slotOneChoices.get(i).getName());
                        j++;
                    }
                }
            }
        }
    }
    /**
     * Same as loadPrimaryNames, for AppData.slotTwoChoices into secondaryNames.
     */
    private void loadSecondaryNames(){
        secondaryNames = new ArrayList<String>();
        if( AppData.slotTwoChoices!=null){
            if( AppData.slotTwoChoices.size()>0){
                int j=0;
                // Duplicate names are kept, so two records with one name show as two rows. Either
                // row resolves to the first record with that name.
                for (int i = 0; i < AppData.slotTwoChoices.size(); i++) {
                    if(AppData.slotTwoChoices.get(i).getOperatorCode().equals(operatorCode)){
                        secondaryNames.add(j,AppData.slotTwoChoices.get(i).getName());
                        j++;
                    }
                }
            }
        }
    }

    /**
     * Focuses the field in error. When focus succeeds, it switches the window to keep the keyboard
     * visible, overriding the hidden mode set in onCreate.
     */
    void focusView(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The guard means a second request made while the dialog is up does not call show again.
     */
    private void showProgress(){

        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    /**
     * Only emptiness after trimming is checked. "  " fails and "abc" passes, since the text is not
     * parsed here.
     */
    protected boolean isAmountValid() {
        try {

            if (amountInput.getText().toString().trim().length() < 1) {
                amountInputLayout.setError(getString(R.string.err_msg_amount));
                focusView(amountInput);
                return false;
            } else {
                amountInputLayout.setErrorEnabled(false);
            }
            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VA");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * With the session flag "true", the trimmed number needs at least ten characters: "" gets
     * err_msg_cust_number, "987654321" (nine) gets err_msg_cust_numberp, and "9876543210" passes.
     * Digits are not checked. With the flag off, the field is emptied and the check passes.
     */
    protected boolean isCustomerNumberValid() {
        try {

            if (session.getShow().equals("true")) {
                if (mobileField.getText().toString().trim().length() < 1) {
                    mobileInputLayout.setError(getString(R.string.err_msg_cust_number));
                    focusView(mobileField);

                    return false;
                } else if (mobileField.getText().toString().trim().length() <= 9) {
                    mobileInputLayout.setError(getString(R.string.err_msg_cust_numberp));
                    focusView(mobileField);

                    return false;
                } else {
                    mobileInputLayout.setErrorEnabled(false);
                }

                return true;
            } else {
                mobileField.setText("");
                return true;
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VN");ErrorLogger.getInstance().logException(e);

            return false;}
    }



    /**
     * Requires only a non-blank account number. Its error text, R.string.please, is shared with
     * the two slot text fields.
     */
    protected boolean isAccountNumberValid() {
        try {

            if (accountField.getText().toString().trim().length() < 1) {
                accountInputLayout.setError(getString(R.string.please));
                focusView(accountField);

                return false;
            } else {
                accountInputLayout.setErrorEnabled(false);
            }

            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VNO");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * Fails when the operator code is null or empty, which happens when the extras lacked it. The
     * failure shows the select_op_again alert rather than a field error.
     */
    protected boolean isOperatorValid() {
        try {

            if(operatorCode == null || operatorCode.equals("")){

                new SweetAlertDialog(context,3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(context.getResources().getString(R.string.select_op_again)).show();
                return false;
            }


            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+"  validateOP");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * Runs only in branches where slot one is a text box. Blank input sets the field error and
     * focuses the field.
     */
    protected boolean isFieldOneValid() {
        try {

            if (textFieldOne.getText().toString().trim().length() < 1) {
                fieldOneInputLayout.setError(getString(R.string.please));
                focusView(textFieldOne);

                return false;
            } else {
                fieldOneInputLayout.setErrorEnabled(false);
            }

            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VTO");ErrorLogger.getInstance().logException(e);

            return false;}
    }


    /**
     * Runs only in branches where slot two is a text box. It follows the same blank-input rule as
     * isFieldOneValid.
     */
    protected boolean isFieldTwoValid() {
        try {

            if (textFieldTwo.getText().toString().trim().length() < 1) {
                fieldTwoInputLayout.setError(getString(R.string.please));
                focusView(textFieldTwo);

                return false;
            } else {
                fieldTwoInputLayout.setErrorEnabled(false);
            }

            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VDT");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * Checks the pick-list text, not selectedValueOne. It shows dropOneHint as the alert, so the
     * message names the missing slot.
     */
    protected boolean isDropOneValid() {
        try {

            if (dropFieldOne.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(context,3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(dropOneHint).show();
                return false;
            }


            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VDO");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * Slot-two counterpart of isDropOneValid, using dropFieldTwo and dropTwoHint.
     */
    protected boolean isDropTwoValid() {
        try {

            if (dropFieldTwo.getText().toString().trim().length() < 1) {
                new SweetAlertDialog(context,3).setTitleText(context.getResources().getString(R.string.oops)).setContentText(dropTwoHint).show();
                return false;
            }


            return true;
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" VDT");ErrorLogger.getInstance().logException(e);

            return false;}
    }

    /**
     * Called first in both reply callbacks, so the non-cancelable dialog closes whatever the reply
     * is.
     */
    private void hideProgress(){
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * These accessors are how the anonymous listeners in the two pickers reach and replace the
     * activity's shared picker state.
     */
    public TextView getIfscLabel(){
        return ifscLabel;
    }
    public ArrayAdapter getListAdapter() {
        return listAdapter;
    }
    public ArrayList<String> getPrimaryNames() {
        return primaryNames;
    }
    public void setPrimaryNames(ArrayList<String> names) {
        primaryNames = names;
    }
    public EditText getDropFieldOne(){
        return dropFieldOne;
    }
    public EditText getDropFieldTwo() {
        return dropFieldTwo;
    }

    public ArrayList<String> getSecondaryNames() {
        return secondaryNames;
    }
    public void setSecondaryNames(ArrayList<String> secondaryNames) {
        this.secondaryNames = secondaryNames;
    }

    public void setSelectedValueOne(String selectedValueOne){
        this.selectedValueOne = selectedValueOne;
    }
    public void setSelectedValueTwo(String selectedValueTwo){
        this.selectedValueTwo = selectedValueTwo;
    }

    public Context getContext(){
        return context;
    }

    /**
     * Handles the bill-fetch reply. "BILL" with "true" and at least one AppData.billRecords entry
     * fills the card from entry 0; with no entries, nothing is shown. "BILL" with "false" shows
     * entry 0's message. Any other BILL message, or an exception while filling, shows the generic
     * retry alert. "ERROR" shows the given message, and any other type shows the server alert.
     */
    @Override
    public void onResult(String type, String message){
        try{
            hideProgress();
            if (type.equals("BILL")){
                try{
                    if(message.equals("true")){
                        if(AppData.billRecords!=null){
                            if(AppData.billRecords.size()>0) {

                                // The bill card and the pay section are made visible before any
                                // field is filled.
                                billContainer.setVisibility(View.VISIBLE);
                                payContainer.setVisibility(View.VISIBLE);
                                billCard.setVisibility(LinearLayout.VISIBLE);

                                // Each of these text fields falls back to "N/A" when the value is
                                // null or empty, so text from a previous fetch is overwritten.
                                if(AppData.billRecords.get(0).getCustomerName()!=null && AppData.billRecords.get(0).getCustomerName().length()>0){
                                    billCustomerName.setText(AppData.billRecords.get(0).getCustomerName());
                                }else{
                                    billCustomerName.setText("N/A");
                                }

                                if(AppData.billRecords.get(0).getBillNumber()!=null && AppData.billRecords.get(0).getBillNumber().length()>0){
                                    billNumber.setText("Bill Number : "+AppData.billRecords.get(0).getBillNumber());
                                }else{
                                    billNumber.setText("Bill Number : N/A");
                                }



                                // The bill amount also prefills amountInput, so Pay sends the
                                // fetched amount unless the user edits it. A fetched amount of "0"
                                // is then wiped by the amount watcher.
                                if(AppData.billRecords.get(0).getAmount()!=null && AppData.billRecords.get(0).getAmount().length()>0){
                                    billAmount.setText("₹ "+AppData.billRecords.get(0).getAmount());
                                    amountInput.setText(AppData.billRecords.get(0).getAmount());
                                }else{
                                    billAmount.setText("N/A");
                                    amountInput.setText("");
                                }

                                if(AppData.billRecords.get(0).getBillDate()!=null && AppData.billRecords.get(0).getBillDate().length()>0){
                                    billDate.setText("Bill Date : "+AppData.billRecords.get(0).getBillDate());
                                }else{
                                    billDate.setText("Bill Date : N/A");
                                }

                                if(AppData.billRecords.get(0).getBillPeriod()!=null && AppData.billRecords.get(0).getBillPeriod().length()>0){
                                    billPeriod.setText("Bill Period : "+AppData.billRecords.get(0).getBillPeriod());
                                }else{
                                    billPeriod.setText("Bill Period : N/A");
                                }

                                // The status row is always hidden. Only the due-date and
                                // max-amount rows switch visibility.
                                billStatus.setVisibility(View.GONE);
                                // A due date is shown only when it is non-null, non-empty and not
                                // the literal "NA". Otherwise the row is emptied and hidden.
                                if(AppData.billRecords.get(0).getDueDate()!=null && !AppData.billRecords.get(0).getDueDate().equals("NA") && AppData.billRecords.get(0).getDueDate().length()>0){
                                    String duedate = AppData.billRecords.get(0).getDueDate();
                                    billDueDate.setText("Bill Due Date : "+AppData.billRecords.get(0).getDueDate());
                                    billDueDate.setVisibility(View.VISIBLE);
                                }else{
                                    billDueDate.setText("");
                                    billDueDate.setVisibility(View.GONE);
                                }
                                String maxAmmount = AppData.billRecords.get(0).getMaxAmount();
                                if(AppData.billRecords.get(0).getMaxAmount()!=null && AppData.billRecords.get(0).getMaxAmount().length()>0){
                                    billMaxAmount.setText("Max Bill Amt : "+AppData.billRecords.get(0).getMaxAmount());
                                    billMaxAmount.setVisibility(View.VISIBLE);
                                }else{
                                    billMaxAmount.setText("");
                                    billMaxAmount.setVisibility(View.GONE);
                                }
                                // Both payment-label rows stay hidden in this flow.
                                payAmountLabel.setVisibility(View.GONE);
                                partPaymentLabel.setVisibility(View.GONE);

                            }
                        }
                    }else{
                        // A "false" reply shows the message of the first stored bill record, so
                        // this branch relies on that record being present. Any exception here is
                        // caught below and turned into the generic alert.
                        if(message.equals("false")){
                            new SweetAlertDialog(context,3)
                                    .setTitleText( getString(R.string.oops))
                                    .setContentText(AppData.billRecords.get(0).getMessage())
                                    .show();

                        }else{

                            new SweetAlertDialog(context,3)
                                    .setTitleText( getString(R.string.oops))
                                    .setContentText( getString(R.string.something_try))
                                    .show();
                        }


                    }
                }catch(Exception e){

                    new SweetAlertDialog(context,3)
                            .setTitleText( getString(R.string.oops))
                            .setContentText( getString(R.string.something_try))
                            .show();
                    e.printStackTrace();ErrorLogger.getInstance().log(TAG+" BILL ST");ErrorLogger.getInstance().logException(e);
                }

            }
            else if (type.equals("ERROR")){
                // For "ERROR", the message text from the network layer is shown unchanged.
                new SweetAlertDialog(context,3)
                        .setTitleText( getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context,3)
                        .setTitleText( getString(R.string.oops))
                        .setContentText( getString(R.string.server))
                        .show();

            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" ONST");ErrorLogger.getInstance().logException(e);}
    }




    /**
     * Handles the payment reply. With type "RECHARGE" and a record, the status picks the alert
     * style and whether the balance is updated, and the form is then cleared and rebuilt for the
     * same operator. "ERROR" shows its message. Anything else, including RECHARGE with a null
     * record, shows the server alert.
     */
    @Override
    public void onRechargeResult(String type, String message, TransactionResult rechargerec) {
        try {
            hideProgress();

            if (type.equals("RECHARGE") && rechargerec != null) {
                Dialog dialog;

                // SUCCESS, PENDING and FAILED all store the balance from the reply and show it in
                // the same Double.valueOf form as onCreate. SUCCESS and PENDING use alert type 2,
                // and FAILED uses type 1.
                if (rechargerec.getStatus().equals("SUCCESS")) {
                    session.setBalance(rechargerec.getBalance());
                    balanceLabel.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText( MessageFormatter.format(context, rechargerec.getTitle()))
                            .setContentText(rechargerec.getMessage());
                } else if (rechargerec.getStatus().equals("PENDING")) {
                    session.setBalance(rechargerec.getBalance());
                    balanceLabel.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());
                    dialog = new SweetAlertDialog(context, 2)
                            .setTitleText( MessageFormatter.format(context, rechargerec.getTitle()))
                            .setContentText(rechargerec.getMessage());
                } else if (rechargerec.getStatus().equals("FAILED")) {
                    session.setBalance(rechargerec.getBalance());
                    balanceLabel.setText(AppConfig.rupeePrefix + Double.valueOf(session.getUserBalance()).toString());

                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText( MessageFormatter.format(context, rechargerec.getTitle()))
                            .setContentText(rechargerec.getMessage());
                } else {
                    // Any other status keeps the old balance and shows a type 1 alert.
                    dialog = new SweetAlertDialog(context, 1)
                            .setTitleText( MessageFormatter.format(context, rechargerec.getTitle()))
                            .setContentText(rechargerec.getMessage());
                }

                // The alert is shown first, and then the form is reset. resetFields hides the bill
                // card, and for operators whose slot two is a pick list it opens that picker
                // again.
                dialog.show();
                accountField.setText("");
                amountInput.setText("");
                mobileField.setText("");
                resetFields();

            } else if (type.equals("ERROR")) {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(message)
                        .show();
            } else {
                new SweetAlertDialog(context, 3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.server))
                        .show();
            }

        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" ONR");ErrorLogger.getInstance().logException(e);}

    }




    /** Bill fetch request **/
    private void submitBillPayment(final String usernumber,final String oprator,final String valueone,final String valuetwo) {
        // Posts the bill-fetch request with the account, operator and slot values but no amount.
        // The reply comes to onResult through billListener. When offline, only the network alert
        // is shown.
        try{
            if (NetworkUtils.ConnectivityChecker.isConnected(context)) {
                String msg_content = "Please wait...";
                progressDialog.setMessage(msg_content);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConfig.keyApiToken, session.getUserApiToken());
                params.put(AppConfig.keyMn, usernumber);
                params.put(AppConfig.keyOperator, oprator);
                params.put(AppConfig.keyField1, valueone);
                params.put(AppConfig.keyField2, valuetwo);
                params.put(AppConfig.keyFormat, AppConfig.keyJson);
                // Returns at once. The non-cancelable progress dialog stays up until onResult
                // hides it.
                BillLoader.getInstance(context).sendRequest(billListener, AppConfig.viewBillUrl, params);

            } else {
                new SweetAlertDialog(context,3)
                        .setTitleText(getString(R.string.oops))
                        .setContentText(getString(R.string.network_conn))
                        .show();
            }
        }catch(Exception e){e.printStackTrace();ErrorLogger.getInstance().log(TAG+" GETALOP");ErrorLogger.getInstance().logException(e);}

    }
}
