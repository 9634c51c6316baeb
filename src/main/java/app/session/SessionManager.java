/*
 * Persists a user's session, feature flags, business settings and KYC details as strings in the
 * app's default SharedPreferences, and copies each value into a public static field. The
 * constructor gives every SharedPreferences field that same default store, so all keys share one
 * namespace whichever field is used. Many setters first copy their argument into the static field,
 * then write it with its own edit and apply; many getters read the store, update that static field
 * and return it. isSessionValid reports true only after setKey, setAuthKey and setTalk have stored
 * non-empty values, and isPlanConfigured needs nine plan keys filled by setMplanJson, setMplanOp,
 * setMplanDthOp and setMplanCircle.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.config.AppConfig;
import app.data.AppData;
import app.model.DropdownField;
import app.model.TwoPartInfo;
import app.model.UserNotice;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Any number of instances may exist. They differ only in their context and editor fields: the
 * store is shared and the value fields are static, so a value set through one instance is visible
 * through another.
 */
public class SessionManager {

    /**
     * These static fields hold the last value set or read by any instance in the process. Fields
     * without an initializer here stay null until a setter or getter fills them. Flags initialised
     * to "true" read as enabled until setUserLoginSession overwrites them with the values passed
     * to it. The *Key strings are the preference keys for the KYC entries; they are not final, so
     * reassigning one changes where setUserLoginSession writes and where the matching getKyc
     * getter reads.
     */
    public static String
            loginKey, regId, balanceValue, remitLimitValue,
            gender, senderName, senderLimit,
            mobileNumber, hrs, totalSuccess,
            totalFailed, totalPending, totalRefund,
            downlineMaster, downlineDistributor, downlineRetailer,
            aadhaarAndPanValidation, panCardValidation,
            websiteValue, contactValue, dmrUserBalance,
            address, whatsappNumber, rblSession, rblCustomer,
            showValue, providerValue, amountValue,
            timeValue, rechargeStatus, kycEnableValue,
            kycStatusValue, kycRemarkValue, panCardNumber,
            aadhaarNumber, aadhaarFrontPath, aadhaarBackPath,
            panCardFileValue, profilePicturePath, shopPicturePath,
            membersValue, aadhaarNumberValue,
            panCardValue, gstinValue, aadhaarVerified,
            panVerified, gstVerified, aadhaarFilePath,
            panCardFilePath, img, image, iconValue, apiToken,
            firstName, lastName, dbo, role,
            userLogin, userName, userPass,
            userBalance, userLastLogin, userLastActivity,
            userEmail, lastLoginTime, lastActivityTime,
            deviceLocation, outlet, customerName, balance, fullName,
            stateValue, customerIdType, customerId, stateDesc,
            currency, mobile, ekoLimit,
            authKey, deviceId, talkNumber, supportCall,
            modeJson, opJson, ipayCustomer, addFlag,
            payFlag, requestFlag, reverseFlag,
            imageValue = "true", dthFlag = "true", postpaidFlag = "true",
            electricityFlag = "true", dataCardFlag = "true", landlineFlag = "true",
            gasFlag = "true", insuranceFlag = "true", waterBillFlag = "true",
            impsFlag = "true", dthConnectionFlag = "true", busBookingFlag = "true",
            impsTwoFlag = "true", impsEkoFlag = "true", rblFlag,
            ipayFlag, separateDmrFlag = "true", saleTarget,
            totalSalesValue, remainingTarget, noticeValue,
            ipayId, ipayName, ipayMobile,
            ipayAddress, ipayPincode, ipayCity, ipayState,
            ipayKycStatus, ipayKycDocs, ipayConsumedLimit,
            ipayRemainingLimit, ipayVerified, email, checkGstFlag,
            forceGstFlag, gstReadOnlyFlag, allowGstSkipFlag, userNameFlag,
            spName, backFlag, backPath, ekoName,
            clareName, ipayDmrName, dmrKey = "0",
            apiKey = "0", nativeFlag = "0", scanToPayFlag = "0", showQrFlag = "false",
            pgMinAmountValue = "100", pgMaxAmountValue = "2000", upiNativeApi = "0",
            pgMinAmt = "100", pgMaxAmt = "2000", enablePg = "false", enablePgMain = "false",
            enablePgDmr = "false", enableAeps = "false", aepsSettlement = "false",
            panCardFlag = "true", panCardOp = "", panCardAmount = "", panCardUtiu = "", panCardAmountValue = "",
            jioBookingFlag = "true", jioBookingOp = "", jioBookingAmount = "",
            kycEnableKey = "KYC_ENABLEKYC", kycStatusKey = "KYC_KYCSTATUS", kycRemarkKey = "KYC_KYCREMARK",
            aadhaarNumberKey = "KYC_AADHAARNUMBER", panCardKey = "KYC_PANCARD",
            aadhaarFrontKey = "KYC_AADHAARFILEPATHFRONT", aadhaarBackKey = "KYC_AADHAARFILEPATHBACK",
            panCardFileKey = "KYC_PANCARDFILEPATH", profilePictureKey = "YC_PROFILEPICTUREPATH",
            shopPictureKey = "KYC_SHOPPICTUREPATH";


    /**
     * The context is used by the constructor to obtain the store and the image loader config.
     * setUserLoginSession replaces it, but the preference fields keep the store objects they were
     * given at construction.
     */
    public Context context;
    /**
     * Every one of these fields is assigned the same default preference store, so the field names
     * only group call sites. A key written through one field can be read through any other, so two
     * features must never use one key for different values.
     */
    public SharedPreferences
            regPrefs, imgPrefs, imagePrefs, userLoginPrefs, deviceLocPrefs,
            defaultPrefs, userNamePrefs, saleTargetPrefs, totalSalesPrefs, remainingTargetPrefs,
            userPassPrefs, userBalancePrefs, devicePrefs, payPrefs, dthPrefs,
            electricityPrefs, gasPrefs, impsPrefs, dthConnectionPrefs, requestPrefs,
            busBookingPrefs, userNoticePrefs, rblPrefs, ipayPrefs,
            providerPrefs, mobilePrefs, amountPrefs, timePrefs, rechargeStatusPrefs,
            customerNamePrefs, customerPrefs, balancePrefs, remitLimitPrefs, prepaidPrefs, postpaidPrefs,
            dataCardPrefs, insurancePrefs, impsTwoPrefs, separateDmrPrefs, modePrefs, opPrefs,
            dmrBalancePrefs, ipayExtraPrefs, showPrefs, membersPrefs, iconPrefs, apiTokenPrefs,
            downlineMasterPrefs, downlineDistributorPrefs, downlineRetailerPrefs,
            lastLoginPrefs, lastActivityPrefs, userEmailPrefs, lastLoginAltPrefs,
            lastActivityAltPrefs, firstNamePrefs, lastNamePrefs, dboPrefs,
            rolePrefs, totalSuccessPrefs, totalFailedPrefs, totalPendingPrefs, addPrefs,
            totalRefundPrefs, aadhaarNumberPrefs, panCardPrefs, gstinPrefs, reversePrefs,
            aadhaarVerifiedPrefs, panVerifiedPrefs, gstVerifiedPrefs, aadhaarFilePrefs,
            panFilePrefs, aadhaarPanPrefs, panCardValidationPrefs;

    /**
     * A single editor slot is reassigned before each write. Every write takes a fresh editor from
     * edit(), puts one value and calls apply. apply updates the in-memory map at once and saves to
     * disk in the background, so a getter called right afterwards already sees the new value.
     */
    public SharedPreferences.Editor editor;

    /**
     * The tag is used for Log.d lines, which are emitted only when AppConfig.isTestMode is set,
     * and for the ErrorLogger entry in isPlanConfigured.
     */
    public static String logTag = "a";

    /**
     * Initialises the image loader singleton at most once per process: the isInited check stops a
     * second SessionManager from re-initialising it. The constructor then fetches the default
     * store for every preference field. It must run before any getter or setter, because all of
     * them dereference these fields.
     */
    public SessionManager(Context context){
        this.context = context;

        ImageLoader authInstance = ImageLoader.getInstance();
        if(!authInstance.isInited()){
            authInstance.init(ImageLoaderConfiguration.createDefault(this.context));
        }

        // Each of these calls returns the default preference file for this context, so the
        // assignments below only alias one store under different names.
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        iconPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imgPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        regPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        imagePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        deviceLocPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        devicePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userLoginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userPassPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastLoginPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastActivityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userEmailPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastLoginAltPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastActivityAltPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        apiTokenPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        firstNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        lastNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dboPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rolePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        userNoticePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        prepaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        postpaidPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dataCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        electricityPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gasPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        insurancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dthConnectionPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        busBookingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        impsTwoPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        separateDmrPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        showPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        providerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        mobilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        amountPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        timePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        rechargeStatusPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        opPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        dmrBalancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        modePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        addPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        reversePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        payPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        requestPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerNamePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        customerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        balancePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remitLimitPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        membersPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarNumberPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panCardPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstinPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        gstVerifiedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarFilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panFilePrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        aadhaarPanPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        panCardValidationPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        ipayExtraPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        totalSuccessPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalFailedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalPendingPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalRefundPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        downlineMasterPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        downlineDistributorPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        downlineRetailerPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        rblPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        ipayPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        saleTargetPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        totalSalesPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        remainingTargetPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);

    }

    /**
     * Writes "ID" without updating the static regId field. getId does update regId, and so does
     * getRegId for the separate "REG" key, so regId holds whichever of the two was read last.
     */
    public void setId(String id) {
        editor = defaultPrefs.edit();
        editor.putString("ID", id);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "Id modified!");
    }

    /**
     * Returns "" when no ID has been saved.
     */
    public String getId() {
        regId = defaultPrefs.getString("ID", "");
        return regId;
    }

    /**
     * The value goes into the static loginKey field and into "KEY", the first of the three keys
     * isSessionValid requires. Because putString with null removes a key, a null argument clears
     * the login key and makes the session invalid.
     */
    public void setKey(String key) {
        loginKey = key;
        editor = defaultPrefs.edit();
        editor.putString("KEY", loginKey);
        editor.apply();
    }

    /**
     * Returns "" when no key was saved, the same empty value that makes isSessionValid fail.
     */
    public String getKey() {
        loginKey = defaultPrefs.getString("KEY", "");
        return loginKey;
    }

    /**
     * Returns "" until setDeviceLocation has stored a value.
     */
    public String getDeviceLocation() {
        deviceLocation = deviceLocPrefs.getString("DEVICELOC", "");
        return deviceLocation;
    }

    /**
     * A null location removes "DEVICELOC", since putString with null removes the key, and
     * getDeviceLocation then falls back to "".
     */
    public void setDeviceLocation(String location) {
        deviceLocation = location;
        editor = deviceLocPrefs.edit();
        editor.putString("DEVICELOC", deviceLocation);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User location modified!");
    }

    /**
     * setLoginOtpSession also writes "DEVICEID", so whichever of the two runs last decides the
     * stored id.
     */
    public void setDeviceId(String deviceIdValue) {
        deviceId = deviceIdValue;
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", deviceId);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User Device Id modified!");
    }

    /**
     * Returns "0" when no device id was stored, that is before setDeviceId or setLoginOtpSession
     * has run.
     */
    public String getDeviceId() {
        deviceId = devicePrefs.getString("DEVICEID", "0");
        return deviceId;
    }

    /**
     * "NO" marks an "IMG" key that was never written; setUserLoginSession is the only writer of
     * "IMG" in this class.
     */
    public  String getImg() {
        img = imgPrefs.getString("IMG", "NO");
        return img;
    }

    /**
     * "ICON" also defaults to "NO". It is written only by setUserLoginSession, from its icon
     * argument.
     */
    public String getIcon() {
        iconValue = iconPrefs.getString("ICON", "NO");
        return iconValue;
    }

    /**
     * "REG" is a separate entry from the "ID" key used by setId and getId, although both update
     * the static regId field.
     */
    public void setRegId(String appId) {
        regId = appId;
        editor = regPrefs.edit();
        editor.putString("REG", regId);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "REG Id modified!");
    }

    public String getRegId() {
        regId = regPrefs.getString("REG", "");
        return regId;
    }

    /**
     * "IMAGE" defaults to the text "false" and is filled from the image argument of
     * setUserLoginSession.
     */
    public String getImage() {
        image = imagePrefs.getString("IMAGE", "false");
        return image;
    }

    /**
     * "AUTH" is the second key isSessionValid requires to be non-empty.
     */
    public void setAuthKey(String key) {
        authKey = key;
        editor = defaultPrefs.edit();
        editor.putString("AUTH", authKey);
        editor.apply();
    }

    public String getAuth() {
        authKey = defaultPrefs.getString("AUTH", "");
        return authKey;
    }

    /**
     * "TALK" is the third key isSessionValid checks; an empty or null talk value leaves the
     * session invalid.
     */
    public void setTalk(String talk) {
        talkNumber = talk;
        editor = defaultPrefs.edit();
        editor.putString("TALK", talkNumber);
        editor.apply();
    }

    /**
     * This getter and the ones below through getSupportCall read keys written by setUserSettings,
     * and return "" until that method has run.
     */
    public String getContact() {
        contactValue = defaultPrefs.getString("CONTACT", "");
        return contactValue;
    }

    public String getWebsite() {
        websiteValue = defaultPrefs.getString("WEBSITE", "");
        return websiteValue;
    }

    public String getEmail() {
        email = defaultPrefs.getString("EMAIL", "");
        return email;
    }

    public String getAddress() {
        address = defaultPrefs.getString("ADDRESS", "");
        return address;
    }

    public String getHrs() {
        hrs = defaultPrefs.getString("HRS", "");
        return hrs;
    }

    public String getWhatsappNumber() {
        whatsappNumber = defaultPrefs.getString("WHATSAPPNUMBER", "");
        return whatsappNumber;
    }

    public String getSupportCall() {
        supportCall = defaultPrefs.getString("SUPPORTCALL", "");
        return supportCall;
    }

    /**
     * The iPay customer flag lives in the same store as the iPay details and defaults to "0" when
     * unset.
     */
    public void setIpayCustomer(String value) {
        ipayCustomer = value;
        editor = ipayPrefs.edit();
        editor.putString("IPAYCUSTOMER", ipayCustomer);
        editor.apply();
    }

    public String getIpayCustomer() {
        ipayCustomer = ipayPrefs.getString("IPAYCUSTOMER", "0");
        return ipayCustomer;
    }

    /**
     * Copies eighteen settings into static fields and saves each under its own key with a separate
     * editor and apply, so the writes are not grouped into one batch. whatsappNumber comes from
     * the last parameter, defaultKey, and is stored under "WHATSAPPNUMBER", the key
     * getWhatsappNumber reads. A null argument removes its key instead of storing null.
     */
    public void setUserSettings(String websiteText, String contactText,
                                String emailText, String addressText, String hrsTime,
                                String backText, String backLinkText, String checkGst,
                                String forceGst, String readOnlyGst, String gstSkip, String nameFlag,
                                String spNameValue, String eko, String clare, String ipayDmrValue,
                                String supportCallText, String defaultKey){
        websiteValue = websiteText;
        contactValue = contactText;
        email = emailText;
        address = addressText;
        hrs = hrsTime;
        backFlag = backText;
        backPath = backLinkText;
        checkGstFlag = checkGst;
        forceGstFlag = forceGst;
        gstReadOnlyFlag = readOnlyGst;
        allowGstSkipFlag = gstSkip;
        userNameFlag = nameFlag;
        spName = spNameValue;
        ekoName = eko;
        clareName = clare;
        ipayDmrName = ipayDmrValue;
        supportCall = supportCallText;
        whatsappNumber = defaultKey;

        // Because apply updates memory before returning, a later getter on this thread sees each
        // value regardless of when the disk write finishes.
        editor = defaultPrefs.edit();
        editor.putString("WHATSAPPNUMBER", whatsappNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SUPPORTCALL", supportCall);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WEBSITE", websiteValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CONTACT", contactValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("EMAIL", email);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ADDRESS", address);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("HRS", hrs);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("BACK", backFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("BACKPATH", backPath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CHECKGST", checkGstFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("FORCEGST", forceGstFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("GSTREADONLY", gstReadOnlyFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ALLOWGSTSKIP", allowGstSkipFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ISUSERNAME", userNameFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SPNAME", spName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("EKONAME", ekoName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("CLARENAME", clareName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IPAYDMRNAME", ipayDmrName);
        editor.apply();

        if (AppConfig.isTestMode) Log.d(logTag, "User settings session modified!");
    }

    /**
     * "BALANCE" defaults to "0.0". It is a separate entry from "USER_BALANCE", which setBalance
     * and getUserBalance use, so updating one balance leaves the other unchanged.
     */
    public String getBalance() {
        balanceValue = balancePrefs.getString("BALANCE", "0.0");
        return balanceValue;
    }

    /**
     * Returns "0.0" until setBalanceAndLimit has stored a remit limit.
     */
    public String getRemitLimitAvailable() {
        remitLimitValue = remitLimitPrefs.getString("REMITLIMITAVAILABLE", "0.0");
        return remitLimitValue;
    }

    /**
     * Stores the balance and then the remit limit, each with its own apply.
     */
    public void setBalanceAndLimit(String balance, String remitLimit) {
        balanceValue = balance;
        remitLimitValue = remitLimit;
        editor = balancePrefs.edit();
        editor.putString("BALANCE", balanceValue);
        editor.apply();
        editor = remitLimitPrefs.edit();
        editor.putString("REMITLIMITAVAILABLE", remitLimitValue);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "User Validate session modified!");
    }

    /**
     * Returns "" when setStBal has not run.
     */
    public String getStBalStr() {
        return defaultPrefs.getString("ST_BAL_STR", "");
    }

    /**
     * Stores both forms of the value under "ST_BAL" and "ST_BAL_STR"; getStBalStr reads back the
     * second.
     */
    public void setStBal(String st_balance, String st_balance_str) {
        editor = defaultPrefs.edit();
        editor.putString("ST_BAL", st_balance);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ST_BAL_STR", st_balance_str);
        editor.apply();
    }

    /**
     * "EKOLIMIT" is kept in customerPrefs, the same store as every other key, and reads "0.0" when
     * absent.
     */
    public void setEkoLimit(String value) {
        ekoLimit = value;
        editor = customerPrefs.edit();
        editor.putString("EKOLIMIT", ekoLimit);
        editor.apply();
    }

    public String getEkoLimit() {
        ekoLimit = customerPrefs.getString("EKOLIMIT", "0.0");
        return ekoLimit;
    }

    /**
     * "CUSTOMER_ID" is also written by setCustomerSession, and the later call's value is the one
     * kept.
     */
    public void setCustomerId(String value) {
        customerId = value;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER_ID", customerId);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer id modified!");
    }

    /**
     * When nothing is stored, this returns the literal text "CUSTOMER_ID", not "". A caller
     * testing for an unset id must therefore compare against that text; an empty check will not
     * catch it.
     */
    public String getCustomerId() {
        customerId = customerPrefs.getString("CUSTOMER_ID", "CUSTOMER_ID");
        return customerId;
    }

    public void setCustomer(String no) {
        customerName = no;
        editor = customerNamePrefs.edit();
        editor.putString("CUSTOMER", customerName);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer no modified!");
    }

    /**
     * When no customer is stored this returns "1234567890", not an empty string, so an emptiness
     * check cannot tell that the value is unset.
     */
    public String getCustomer() {
        customerName = customerNamePrefs.getString("CUSTOMER", "1234567890");
        return customerName;
    }

    /**
     * Maps the short parameters in order: bb to CUSTOMER_BALANCE, nn to NAME, ss to STATE, iidd to
     * CUSTOMER_ID_TYPE, ii to CUSTOMER_ID, dd to STATE_DESC, cc to CURRENCY and mm to MOBILE. The
     * static balance and mobile fields set here are separate from balanceValue and mobileNumber,
     * which other methods fill.
     */
    public void setCustomerSession(String bb, String nn, String ss, String iidd, String ii, String dd, String cc, String mm) {
        balance = bb;
        fullName = nn;
        stateValue = ss;
        customerIdType = iidd;
        customerId = ii;
        stateDesc = dd;
        currency = cc;
        mobile = mm;
        editor = customerPrefs.edit();
        editor.putString("CUSTOMER_BALANCE", balance);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("NAME", fullName);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("CUSTOMER_ID_TYPE", customerIdType);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("CUSTOMER_ID", customerId);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("STATE", stateValue);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("STATE_DESC", stateDesc);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("CURRENCY", currency);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("CURRENCY", currency);
        editor.apply();

        editor = customerPrefs.edit();
        editor.putString("MOBILE", mobile);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer update settings session modified!");
    }

    /**
     * Saves the name and the limit as two separate applies. getSenderName then returns "" and
     * getSenderLimit "0.0" for any key that was never stored.
     */
    public void setSenderNameAndLimit(String name, String limit) {
        senderName = name;
        senderLimit = limit;
        editor = rblPrefs.edit();
        editor.putString("SENDERNAME", senderName);
        editor.apply();
        editor = rblPrefs.edit();
        editor.putString("SENDERLIMIT", senderLimit);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer name modified!");
    }

    public String getSenderName() {
        senderName = rblPrefs.getString("SENDERNAME", "");
        return senderName;
    }

    public String getSenderLimit() {
        senderLimit = rblPrefs.getString("SENDERLIMIT", "0.0");
        return senderLimit;
    }

    /**
     * "GENDER" shares rblPrefs with the sender and RBL keys; getGender falls back to "MALE".
     */
    public void setGender(String gen) {
        gender = gen;
        editor = rblPrefs.edit();
        editor.putString("GENDER", gender);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer  modified!");
    }

    public String getGender() {
        gender = rblPrefs.getString("GENDER", "MALE");
        return gender;
    }

    /**
     * "RBLCUSTOMER" reads "0" until set; the same default applies to "RBLSESSION" below.
     */
    public void setRblCustomer(String no) {
        rblCustomer = no;
        editor = rblPrefs.edit();
        editor.putString("RBLCUSTOMER", rblCustomer);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "Customer no modified!");
    }

    public String getRblCustomer() {
        rblCustomer = rblPrefs.getString("RBLCUSTOMER", "0");
        return rblCustomer;
    }

    public void setRblSession(String name) {
        rblSession = name;
        editor = rblPrefs.edit();
        editor.putString("RBLSESSION", rblSession);
        editor.apply();
        if (AppConfig.isTestMode)
            Log.d(logTag, "User rbl session update!");
    }

    public String getRblSession() {
        rblSession = rblPrefs.getString("RBLSESSION", "0");
        return rblSession;
    }

    /**
     * Writes "IPAY_ID" alone, the same key setIpayDetails writes, and leaves the static ipayId
     * field as it was.
     */
    public void setIpayId(String value) {
        editor = ipayPrefs.edit();
        editor.putString("IPAY_ID", value);
        editor.apply();
    }

    public String getIpayId() {
        return ipayPrefs.getString("IPAY_ID", "0");
    }

    /**
     * Shares "IPAY_IS_VERIFIED" with setIpayDetails; getIpayIsVerified reads "0" when it is
     * absent.
     */
    public void setIpayVerified(String value) {
        editor = ipayPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", value);
        editor.apply();
    }

    public String getIpayIsVerified() {
        return ipayPrefs.getString("IPAY_IS_VERIFIED", "0");
    }

    /**
     * Assigns through SessionManager-qualified names because the parameters ipayKycStatus,
     * ipayKycDocs, ipayRemainingLimit and ipayVerified have the same names as static fields and
     * shadow them; an unqualified assignment would only change the parameter. All twelve values
     * are then saved, each under its own IPAY_ key.
     */
    public void setIpayDetails(String id, String name, String mobile, String address, String pincode, String city, String state, String ipayKycStatus, String ipayKycDocs, String ipayConsumedlimit, String ipayRemainingLimit, String ipayVerified) {
        SessionManager.ipayId = id;
        SessionManager.ipayName = name;
        SessionManager.ipayMobile = mobile;
        SessionManager.ipayAddress = address;
        SessionManager.ipayPincode = pincode;
        SessionManager.ipayCity = city;
        SessionManager.ipayState = state;
        SessionManager.ipayKycStatus = ipayKycStatus;
        SessionManager.ipayKycDocs = ipayKycDocs;
        SessionManager.ipayConsumedLimit = ipayConsumedlimit;
        SessionManager.ipayRemainingLimit = ipayRemainingLimit;
        SessionManager.ipayVerified = ipayVerified;

        // The unqualified ipayId, ipayName and similar names here refer to the static fields,
        // since no parameter uses those names. The qualified names further down read the same
        // fields.
        editor = ipayPrefs.edit();
        editor.putString("IPAY_ID", ipayId);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_NAME", ipayName);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_MOBILE", ipayMobile);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_ADDRESS", ipayAddress);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_PINCODE", ipayPincode);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_CITY", ipayCity);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_STATE", ipayState);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_KYCSTATUS", SessionManager.ipayKycStatus);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_KYCDOCS", SessionManager.ipayKycDocs);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_CONSUMEDLIMIT", ipayConsumedLimit);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_REMAININGLIMIT", SessionManager.ipayRemainingLimit);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY_IS_VERIFIED", SessionManager.ipayVerified);
        editor.apply();

    }

    /**
     * These iPay getters read the store directly, return "0" for any key never saved and leave the
     * static fields untouched.
     */
    public String getIpayName() {
        return ipayPrefs.getString("IPAY_NAME", "0");
    }

    public String getIpayPincode() {
        return ipayPrefs.getString("IPAY_PINCODE", "0");
    }

    public String getIpayKycStatus() {
        return ipayPrefs.getString("IPAY_KYCSTATUS", "0");
    }

    public String getIpayKycDocs() {
        return ipayPrefs.getString("IPAY_KYCDOCS", "0");
    }

    public String getIpayConsumedLimit() {
        return ipayPrefs.getString("IPAY_CONSUMEDLIMIT", "0");
    }

    public String getIpayRemainingLimit() {
        return ipayPrefs.getString("IPAY_REMAININGLIMIT", "0");
    }

    /**
     * The sale target, total sales and remaining target default to the preformatted "₹ 0.00". They
     * hold display text, so parsing them as numbers needs the currency prefix handled.
     */
    public String getSaleTarget() {
        saleTarget = saleTargetPrefs.getString("SALETARGET", "₹ 0.00");
        return saleTarget;
    }

    public String getTotalSales() {
        totalSalesValue = totalSalesPrefs.getString("TOTALSALES", "₹ 0.00");
        return totalSalesValue;
    }

    public String getRemainingTarget() {
        remainingTarget = remainingTargetPrefs.getString("REMAININGTARGET", "₹ 0.00");
        return remainingTarget;
    }

    /**
     * Expects JSON text with five URL fields and skips the input when it is the literal "null", ""
     * or "{}". Each URL is saved with its own apply before the next field is read.
     * JSONObject.getString throws when a field is missing, and the catch block swallows that after
     * the earlier fields are already stored. For example, {"URL_ROFFER":"a","URL_SIMPLE":"b"}
     * stores those two and then stops at URL_DTHINFO. A null argument fails at the first equals
     * and is caught the same way.
     */
    public void setMplanJson(String value) {
        try {
            if (!value.equals("null") && !value.equals("") && !value.equals("{}")) {
                JSONObject mplanJsonObject = new JSONObject(value);
                editor = defaultPrefs.edit();
                editor.putString("URL_ROFFER", mplanJsonObject.getString("URL_ROFFER"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_SIMPLE", mplanJsonObject.getString("URL_SIMPLE"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHINFO", mplanJsonObject.getString("URL_DTHINFO"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTH", mplanJsonObject.getString("URL_DTH"));
                editor.apply();

                editor = defaultPrefs.edit();
                editor.putString("URL_DTHCHANNEL", mplanJsonObject.getString("URL_DTHCHANNEL"));
                editor.apply();

                // "MPLAN_URL" receives the whole input text and is written last. Its presence
                // therefore means all five URL fields were read successfully, and it is one of the
                // keys isPlanConfigured checks.
                editor = defaultPrefs.edit();
                editor.putString("MPLAN_URL", value);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each URL getter returns "" when setMplanJson has not stored that field.
     */
    public String getUrlDth() {
        return defaultPrefs.getString("URL_DTH", "");
    }

    public String getUrlDthInfo() {
        return defaultPrefs.getString("URL_DTHINFO", "");
    }

    public String getUrlRoffer() {
        return defaultPrefs.getString("URL_ROFFER", "");
    }

    public String getUrlSimple() {
        return defaultPrefs.getString("URL_SIMPLE", "");
    }

    /**
     * The operator, DTH operator and circle are set independently of setMplanJson. All three must
     * be non-empty before isPlanConfigured returns true.
     */
    public void setMplanOp(String value) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_OP", value);
        editor.apply();
    }

    public String getMplanOp() {
        return defaultPrefs.getString("MPLAN_OP", "");
    }

    public void setMplanDthOp(String value) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_DTH_OP", value);
        editor.apply();
    }

    public String getMplanDthOp() {
        return defaultPrefs.getString("MPLAN_DTH_OP", "");
    }

    public void setMplanCircle(String value) {
        editor = defaultPrefs.edit();
        editor.putString("MPLAN_CIRCLE", value);
        editor.apply();
    }

    public String getMplanCircle() {
        return defaultPrefs.getString("MPLAN_CIRCLE", "");
    }

    /**
     * Returns the full JSON text that setMplanJson stored, not a single URL, or "" if none.
     */
    public String getMplanUrl() {
        return defaultPrefs.getString("MPLAN_URL", "");
    }

    /**
     * Returns true only when all nine plan keys are non-empty: the five URLs and MPLAN_URL from
     * setMplanJson, plus MPLAN_CIRCLE, MPLAN_OP and MPLAN_DTH_OP. The checks return false at the
     * first empty value. Any exception, such as the ClassCastException getString throws when a key
     * holds a non-string, is logged through ErrorLogger and reported as false.
     */
    public boolean isPlanConfigured() {
        try {
            String urlRoffer = defaultPrefs.getString("URL_ROFFER", "");
            if (urlRoffer.equals("")) return false;

            String urlSimple = defaultPrefs.getString("URL_SIMPLE", "");
            if (urlSimple.equals("")) return false;

            String urlDthInfo = defaultPrefs.getString("URL_DTHINFO", "");
            if (urlDthInfo.equals("")) return false;

            String urlDth = defaultPrefs.getString("URL_DTH", "");
            if (urlDth.equals("")) return false;

            String urlDthChannel = defaultPrefs.getString("URL_DTHCHANNEL", "");
            if (urlDthChannel.equals("")) return false;

            String mplanUrl = defaultPrefs.getString("MPLAN_URL", "");
            if (mplanUrl.equals("")) return false;

            String mplanCircle = defaultPrefs.getString("MPLAN_CIRCLE", "");
            if (mplanCircle.equals("")) return false;

            String mplanOP = defaultPrefs.getString("MPLAN_OP", "");
            if (mplanOP.equals("")) return false;

            String mplanDthOP = defaultPrefs.getString("MPLAN_DTH_OP", "");
            if (mplanDthOP.equals("")) return false;
        } catch (Exception e) {
            ErrorLogger.getInstance().log(logTag);
            ErrorLogger.getInstance().recordException(e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The three downline package getters read values written by setUserLoginSession and return ""
     * before that.
     */
    public String getDownlineMasterDistPackage() {
        downlineMaster = downlineMasterPrefs.getString("DOWNLINE_MASTERDISTPACKAGE", "");
        return downlineMaster;
    }

    public String getDownlineDistributorPackage() {
        downlineDistributor = downlineDistributorPrefs.getString("DOWNLINE_DISTRIBUTORPACKAGE", "");
        return downlineDistributor;
    }

    public String getDownlineRetailerPackage() {
        downlineRetailer = downlineRetailerPrefs.getString("DOWNLINE_RETAILERPACKAGE", "");
        return downlineRetailer;
    }

    /**
     * These totals use lowercase keys such as "totalsuccess", which setUserLoginSession writes
     * with the same spelling. Each defaults to "0.0".
     */
    public String getTotalSuccess() {
        totalSuccess = totalSuccessPrefs.getString("totalsuccess", "0.0");
        return totalSuccess;
    }

    public String getTotalFailed() {
        totalFailed = totalFailedPrefs.getString("totalfailed", "0.0");
        return totalFailed;
    }

    public String getTotalPending() {
        totalPending = totalPendingPrefs.getString("totalpending", "0.0");
        return totalPending;
    }

    public String getTotalRefund() {
        totalRefund = totalRefundPrefs.getString("totalrefund", "0.0");
        return totalRefund;
    }

    /**
     * Returns "" until a login session stores the combined Aadhaar and PAN validation value.
     */
    public String getAadhaarAndPanValidation() {
        aadhaarAndPanValidation = aadhaarPanPrefs.getString("AADHAARANDPANVALIDATION", "");
        return aadhaarAndPanValidation;
    }

    /**
     * "SHOW" defaults to the text "true".
     */
    public String getShow() {
        showValue = showPrefs.getString("SHOW", "true");
        return showValue;
    }

    /**
     * "AADHAAR_NUMBER" comes from the aadhaar argument of setUserLoginSession. It is separate from
     * the aadhaarNumberKey entry, which is filled from kycAadhaar and read by getKycAadhaarNumber.
     */
    public String getStoredAadhaarNumber() {
        aadhaarNumberValue = aadhaarNumberPrefs.getString("AADHAAR_NUMBER", "");
        return aadhaarNumberValue;
    }

    public String getPanCard() {
        panCardValue = panCardPrefs.getString("PANCARD", "");
        return panCardValue;
    }

    public String getGstin() {
        gstinValue = gstinPrefs.getString("GSTIN", "");
        return gstinValue;
    }

    /**
     * The key "ISAADHARVERIFIED" is spelled the same way in setUserLoginSession, so changing
     * either spelling means changing both.
     */
    public String getIsAadhaarVerified() {
        aadhaarVerified = aadhaarVerifiedPrefs.getString("ISAADHARVERIFIED", "");
        return aadhaarVerified;
    }

    public String getIsPanCardVerified() {
        panVerified = panVerifiedPrefs.getString("ISPANCARDVERIFIED", "");
        return panVerified;
    }

    public String getIsGstinVerified() {
        gstVerified = gstVerifiedPrefs.getString("ISGSTINVERIFIED", "");
        return gstVerified;
    }

    /**
     * The file paths read here come from the aadhaarFile and panFilePath arguments, not from the
     * KYC front, back and PAN file keys.
     */
    public String getAadhaarFilePath() {
        aadhaarFilePath = aadhaarFilePrefs.getString("AADHAARFILEPATH", "");
        return aadhaarFilePath;
    }

    public String getPanCardFilePath() {
        panCardFilePath = panFilePrefs.getString("PANCARDFILEPATH", "");
        return panCardFilePath;
    }

    /**
     * The KYC getters read keys held in the static *Key fields, return "" when nothing is stored
     * and do not update any static field.
     */
    public String getKycStatus() {
        return defaultPrefs.getString(kycStatusKey, "");
    }

    public String getKycRemark() {
        return defaultPrefs.getString(kycRemarkKey, "");
    }

    public String getKycAadhaarNumber() {
        return defaultPrefs.getString(aadhaarNumberKey, "");
    }

    public String getKycPanCard() {
        return defaultPrefs.getString(panCardKey, "");
    }

    public String getKycAadhaarFrontPath() {
        return defaultPrefs.getString(aadhaarFrontKey, "");
    }

    public String getKycAadhaarBackPath() {
        return defaultPrefs.getString(aadhaarBackKey, "");
    }

    public String getKycProfilePicturePath() {
        return defaultPrefs.getString(profilePictureKey, "");
    }

    public String getKycShopPicturePath() {
        return defaultPrefs.getString(shopPictureKey, "");
    }

    /**
     * Builds HTML from AppData.notices, which must be non-null. Each notice of type "0", "1", "2"
     * or "3" gets three &nbsp entities in front and a font tag whose colour depends on its type;
     * notices of any other type are dropped. For example, the notices ("1","Hi") and ("7","x")
     * give "&nbsp&nbsp&nbsp<font color='#00C305'>Hi</font>".
     */
    public String getNoticeHtml(){
        String noticeHtml = "";
        for (int i = 0; i < AppData.notices.size(); i++) {
            if (AppData.notices.get(i).getType().equals("0")) {
                noticeHtml = noticeHtml + "&nbsp&nbsp&nbsp" + "<font color='#0500C3'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("1")) {
                noticeHtml = noticeHtml + "&nbsp&nbsp&nbsp" + "<font color='#00C305'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("2")) {
                noticeHtml = noticeHtml + "&nbsp&nbsp&nbsp" + "<font color='red'>" + AppData.notices.get(i).getMessage() + "</font>";
            } else if (AppData.notices.get(i).getType().equals("3")) {
                noticeHtml = noticeHtml + "&nbsp&nbsp&nbsp" + "<font color='#E3EA00'>" + AppData.notices.get(i).getMessage() + "</font>";
            }
        }
        // The HTML replaces whatever setUserNotices stored under "USER_APP_NOTICE", so that key
        // holds either Gson JSON or HTML, depending on which method ran last.
        editor = userNoticePrefs.edit();
        editor.putString("USER_APP_NOTICE", noticeHtml);
        editor.apply();

        // Reads back the string just stored. apply has already updated memory and noticeHtml is
        // never null, so the default text is not returned; an empty notice list yields "".
        noticeValue = userNoticePrefs.getString("USER_APP_NOTICE", "Admin Notice to App User : Hello, Friends.....");
        return noticeValue;
    }

    /**
     * Serialises the list with Gson and stores the JSON under "USER_APP_NOTICE" and in
     * noticeValue; a null list is saved as the text "null".
     */
    public void setUserNotices(List<UserNotice> notices){
        String notice = new Gson().toJson(notices);
        editor = userNoticePrefs.edit();
        noticeValue = notice;
        editor.putString("USER_APP_NOTICE", noticeValue);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User Notices session modified!");
    }

    /**
     * Stores the Gson JSON of the list under "MODE", which getUserModes reads back.
     */
    public void setUserModes(List<TwoPartInfo> modes){
        String mode = new Gson().toJson(modes);
        editor = modePrefs.edit();
        modeJson = mode;
        editor.putString("MODE", modeJson);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User mode session modified!");
    }

    /**
     * Returns null only when "MODE" has never been stored; otherwise it returns a new list built
     * from the saved JSON, and a saved empty list "[]" gives an empty list.
     */
    public ArrayList<TwoPartInfo> getUserModes() {
        ArrayList<TwoPartInfo> twoPartInfoArrayList = new ArrayList<>();
        if (modePrefs.contains("MODE")){
            String jsonProduct = modePrefs.getString("MODE", null);
            // Gson decodes the stored JSON array straight into TwoPartInfo objects.
            TwoPartInfo[] items = new Gson().fromJson(jsonProduct, TwoPartInfo[].class);
            List<TwoPartInfo> twoPartInfoList = Arrays.asList(items);
            // Arrays.asList returns a fixed-size view of the array; copying it into an ArrayList
            // lets callers add or remove entries.
            twoPartInfoArrayList = new ArrayList<>(twoPartInfoList);
        } else {
            return null;
        }
        return twoPartInfoArrayList;
    }

    /**
     * The operator list is serialised with Gson, the same way as setUserModes, and stored under
     * "OP".
     */
    public void setUserOperators(List<DropdownField> op) {
        String operator = new Gson().toJson(op);
        editor = opPrefs.edit();
        opJson = operator;
        editor.putString("OP", opJson);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User op session modified!");
    }

    /**
     * Takes the login response values by position. All arguments are Strings, so the compiler
     * cannot catch two swapped arguments and callers must keep exactly this order. Each value is
     * copied into its static field and then saved with its own editor and apply. lastname and dbo
     * must be non-null because equals is called on them.
     */
    public void setUserLoginSession(Context context, String name, String fullname, String password, String deposit, String last_login, String last_activity, String emailId, String lastLogin, String lastActivity, String api_token, String timezone, String firstname, String lastname, String prepaid, String postpaid, String dth, String datacard, String electricity, String gas, String insurance, String landline, String waterBill, String state, String districtId, String connection, String busBooking, String dbo, String roleType, String provider, String mobile, String amount, String time, String status, String add, String reverse, String pay, String request, String image, String img, String impsTwo, String impsEko, String separateDmrBalance, String dmrBalance, String icon, String show, String members, String aadhaar, String panCard, String gstin, String isAadhaarVerified, String isPanCardVerified, String isGstinVerified, String aadhaarFile, String panFilePath, String aadhaarPanValidation, String panValidation, String success, String failed, String pending, String refund, String master, String distributor, String retailer, String upline, String ipay, String panCardEnabled, String jioBooking, String panUtiu, String panAmountValue, String panOp, String panAmount, String jioOp, String jioAmount, String kycAadhaar, String kycPanCard, String kycAadhaarFront, String kycAadhaarBack, String kycPanCardFile, String kycProfilePicture, String kycShopPicture, String kycEnableStr, String kycStatus, String kycRemark, String target, String sales, String remaining, String pgMin, String pgMax, String pgEnable, String aepsEnable, String aepsSettlementEnable, String pgMainEnable, String pgDmrEnable, String keyValue, String dmrKeyValue, String native_flag, String scanToPay, String showQr, String pgUpiMin, String pgUpiMax, String upiNative) {
        // Replaces the instance context only. The preference fields keep the store obtained in the
        // constructor.
        this.context = context;
        userLogin = name;
        userName = fullname;
        userPass = password;
        userBalance = deposit;
        dmrUserBalance = dmrBalance;
        userLastLogin = last_login;
        userLastActivity = last_activity;
        userEmail = emailId;
        lastLoginTime = lastLogin;
        lastActivityTime = lastActivity;
        apiToken = api_token;
        firstName = firstname;
        outlet = state;
        // The text "null" for the last name becomes "", and dbo is handled the same way below. Any
        // other value, including an empty string, is kept as given.
        if (lastname.equals("null")) {
            lastName = "";
        } else {
            lastName = lastname;
        }
        // The dbo parameter shadows the static field of the same name, so the field is reached as
        // SessionManager.dbo; image and img are handled the same way further down.
        if (dbo.equals("null")) {
            SessionManager.dbo = "";
        } else {
            SessionManager.dbo = dbo;
        }
        role = roleType;
        addFlag = add;
        reverseFlag = reverse;
        payFlag = pay;
        requestFlag = request;
        // The prepaid flag is held in imageValue and saved under "PREPAID"; getPrepaidFlag reads
        // it back into the same field.
        imageValue = prepaid;
        postpaidFlag = postpaid;
        dthFlag = dth;
        dataCardFlag = datacard;
        electricityFlag = electricity;
        gasFlag = gas;
        // After a login the IMPS flag is always "false", and so is the RBL flag set below,
        // whatever arguments were passed.
        impsFlag = "false";
        insuranceFlag = insurance;
        landlineFlag = landline;
        waterBillFlag = waterBill;
        dthConnectionFlag = connection;
        busBookingFlag = busBooking;
        impsTwoFlag = impsTwo;
        impsEkoFlag = impsEko;
        rblFlag = "false";
        ipayFlag = ipay;
        separateDmrFlag = separateDmrBalance;
        kycEnableValue = kycEnableStr;
        kycStatusValue = kycStatus;
        kycRemarkValue = kycRemark;
        aadhaarNumber = kycAadhaar;
        panCardNumber = kycPanCard;
        aadhaarFrontPath = kycAadhaarFront;
        aadhaarBackPath = kycAadhaarBack;
        panCardFileValue = kycPanCardFile;
        profilePicturePath = kycProfilePicture;
        shopPicturePath = kycShopPicture;
        panCardFlag = panCardEnabled;
        panCardOp = panOp;
        panCardAmount = panAmount;
        panCardUtiu = panUtiu;
        panCardAmountValue = panAmountValue;
        jioBookingFlag = jioBooking;
        jioBookingOp = jioOp;
        jioBookingAmount = jioAmount;
        showValue = show;
        providerValue = provider;
        // The mobile parameter shadows the static mobile field. Its value goes to mobileNumber and
        // the "MOBILENUMBER" key, and the static mobile used by setCustomerSession is left alone.
        mobileNumber = mobile;
        amountValue = amount;
        timeValue = time;
        rechargeStatus = status;
        SessionManager.image = image;
        SessionManager.img = img;
        iconValue = icon;
        membersValue = members;
        aadhaarNumberValue = aadhaar;
        panCardValue = panCard;
        gstinValue = gstin;
        aadhaarVerified = isAadhaarVerified;
        panVerified = isPanCardVerified;
        gstVerified = isGstinVerified;
        aadhaarFilePath = aadhaarFile;
        panCardFilePath = panFilePath;
        aadhaarAndPanValidation = aadhaarPanValidation;
        panCardValidation = panValidation;
        totalSuccess = success;
        totalFailed = failed;
        totalPending = pending;
        totalRefund = refund;
        saleTarget = target;
        totalSalesValue = sales;
        remainingTarget = remaining;
        downlineMaster = master;
        downlineDistributor = distributor;
        downlineRetailer = retailer;

        enablePg = pgEnable;
        pgMinAmt = pgMin;
        pgMaxAmt = pgMax;
        enablePgMain = pgMainEnable;
        enablePgDmr = pgDmrEnable;
        enableAeps = aepsEnable;
        aepsSettlement = aepsSettlementEnable;

        // The two keys are saved under lowercase "key" and "keydmr". SharedPreferences keys are
        // case-sensitive, so these are separate from the "KEY" entry that isSessionValid checks.
        apiKey = keyValue;
        dmrKey = dmrKeyValue;
        nativeFlag = native_flag;
        scanToPayFlag = scanToPay;
        showQrFlag = showQr;

        // The UPI limits go to "PGUPI_MIN" and "PGUPI_MAX". The plain pg limits assigned earlier
        // go to "pgminamt" and "pgmaxamt", which getPgMinAmt and getPgMaxAmt read with defaults of
        // "100" and "2000".
        pgMinAmountValue = pgUpiMin;
        pgMaxAmountValue = pgUpiMax;
        upiNativeApi = upiNative;

        editor = defaultPrefs.edit();
        editor.putString("UPINATIVEAPI", upiNativeApi);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MIN", pgMinAmountValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PGUPI_MAX", pgMaxAmountValue);
        editor.apply();

        // The QR display flag uses the lowercase key "showqrcode", separate from the "QR" key used
        // by getQr and setQr.
        editor = defaultPrefs.edit();
        editor.putString("showqrcode", showQrFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("NATIVE", nativeFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("SCANTOPAY", scanToPayFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("key", apiKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("keydmr", dmrKey);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enableaeps", enableAeps);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEAEPSSETTLEMENT", aepsSettlement);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgminamt", pgMinAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("pgmaxamt", pgMaxAmt);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("enablepg", enablePg);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGMAIN", enablePgMain);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("ENABLEPGDMR", enablePgDmr);
        editor.apply();

        editor = downlineMasterPrefs.edit();
        editor.putString("DOWNLINE_MASTERDISTPACKAGE", downlineMaster);
        editor.apply();

        editor = downlineDistributorPrefs.edit();
        editor.putString("DOWNLINE_DISTRIBUTORPACKAGE", downlineDistributor);
        editor.apply();

        editor = downlineRetailerPrefs.edit();
        editor.putString("DOWNLINE_RETAILERPACKAGE", downlineRetailer);
        editor.apply();

        editor = totalSuccessPrefs.edit();
        editor.putString("totalsuccess", totalSuccess);
        editor.apply();

        editor = totalFailedPrefs.edit();
        editor.putString("totalfailed", totalFailed);
        editor.apply();

        editor = totalPendingPrefs.edit();
        editor.putString("totalpending", totalPending);
        editor.apply();

        editor = totalRefundPrefs.edit();
        editor.putString("totalrefund", totalRefund);
        editor.apply();

        editor = aadhaarPanPrefs.edit();
        editor.putString("AADHAARANDPANVALIDATION", aadhaarAndPanValidation);
        editor.apply();

        editor = panCardValidationPrefs.edit();
        editor.putString("PANCARDVALIDATION", panCardValidation);
        editor.apply();

        editor = aadhaarFilePrefs.edit();
        editor.putString("AADHAARFILEPATH", aadhaarFilePath);
        editor.apply();

        editor = panFilePrefs.edit();
        editor.putString("PANCARDFILEPATH", panCardFilePath);
        editor.apply();

        editor = aadhaarVerifiedPrefs.edit();
        editor.putString("ISAADHARVERIFIED", aadhaarVerified);
        editor.apply();

        editor = panVerifiedPrefs.edit();
        editor.putString("ISPANCARDVERIFIED", panVerified);
        editor.apply();

        editor = gstVerifiedPrefs.edit();
        editor.putString("ISGSTINVERIFIED", gstVerified);
        editor.apply();

        editor = aadhaarNumberPrefs.edit();
        editor.putString("AADHAAR_NUMBER", aadhaarNumberValue);
        editor.apply();

        editor = panCardPrefs.edit();
        editor.putString("PANCARD", panCardValue);
        editor.apply();

        editor = gstinPrefs.edit();
        editor.putString("GSTIN", gstinValue);
        editor.apply();

        editor = showPrefs.edit();
        editor.putString("SHOW", showValue);
        editor.apply();

        editor = membersPrefs.edit();
        editor.putString("MEMBERS", membersValue);
        editor.apply();

        editor = iconPrefs.edit();
        editor.putString("ICON", iconValue);
        editor.apply();

        editor = imagePrefs.edit();
        editor.putString("IMAGE", SessionManager.image);
        editor.apply();

        editor = imgPrefs.edit();
        editor.putString("IMG", SessionManager.img);
        editor.apply();

        editor = userLoginPrefs.edit();
        editor.putString("USER_LOGIN", userLogin);
        editor.apply();

        editor = userNamePrefs.edit();
        editor.putString("USER_NAME", userName);
        editor.apply();

        // USER_PASS receives the password argument exactly as passed; getUserPass returns it and
        // falls back to "password" when it is absent.
        editor = userPassPrefs.edit();
        editor.putString("USER_PASS", userPass);
        editor.apply();

        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", userBalance);
        editor.apply();

        editor = lastLoginPrefs.edit();
        editor.putString("USER_LAST_LOGIN", userLastLogin);
        editor.apply();

        editor = lastActivityPrefs.edit();
        editor.putString("USER_LAST_ACTIVITY", userLastActivity);
        editor.apply();

        editor = userEmailPrefs.edit();
        editor.putString("USER_EMAIL", userEmail);
        editor.apply();

        // lastLoginTime and lastActivityTime are saved under "SHOWAD" and "ADDUNITID". The
        // "USER_LAST_LOGIN" and "USER_LAST_ACTIVITY" keys above hold last_login and last_activity
        // instead, so readers must pick the key that matches the argument they need.
        editor = lastLoginAltPrefs.edit();
        editor.putString("SHOWAD", lastLoginTime);
        editor.apply();

        editor = lastActivityAltPrefs.edit();
        editor.putString("ADDUNITID", lastActivityTime);
        editor.apply();

        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", apiToken);
        editor.apply();

        editor = firstNamePrefs.edit();
        editor.putString("FIRST", firstName);
        editor.apply();

        editor = lastNamePrefs.edit();
        editor.putString("LAST", lastName);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("OUTLET", outlet);
        editor.apply();

        editor = dboPrefs.edit();
        editor.putString("DBO", SessionManager.dbo);
        editor.apply();

        editor = rolePrefs.edit();
        editor.putString("ROLE", role);
        editor.apply();

        editor = addPrefs.edit();
        editor.putString("ADD", addFlag);
        editor.apply();

        editor = payPrefs.edit();
        editor.putString("PAY", payFlag);
        editor.apply();

        editor = requestPrefs.edit();
        editor.putString("REQUEST", requestFlag);
        editor.apply();

        // The key "Reverse" is mixed case, and getReverseFlag uses the same spelling. Its default
        // is "false", unlike the "true" default of the other permission flags.
        editor = reversePrefs.edit();
        editor.putString("Reverse", reverseFlag);
        editor.apply();

        editor = prepaidPrefs.edit();
        editor.putString("PREPAID", imageValue);
        editor.apply();

        editor = postpaidPrefs.edit();
        editor.putString("POSTPAID", postpaidFlag);
        editor.apply();

        editor = dthPrefs.edit();
        editor.putString("DTH", dthFlag);
        editor.apply();

        editor = dataCardPrefs.edit();
        editor.putString("DATACARD", dataCardFlag);
        editor.apply();

        editor = electricityPrefs.edit();
        editor.putString("ELECTRICITY", electricityFlag);
        editor.apply();

        editor = gasPrefs.edit();
        editor.putString("GAS", gasFlag);
        editor.apply();

        // The key "INSURENCE" matches the spelling getInsuranceFlag reads, so the two must change
        // together.
        editor = insurancePrefs.edit();
        editor.putString("INSURENCE", insuranceFlag);
        editor.apply();

        // LANDLINE, WATERBILL and IMPS_EKO go through defaultPrefs, but that is the same store
        // every other field uses.
        editor = defaultPrefs.edit();
        editor.putString("LANDLINE", landlineFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("WATERBILL", waterBillFlag);
        editor.apply();

        editor = impsPrefs.edit();
        editor.putString("IMPS", impsFlag);
        editor.apply();

        editor = impsTwoPrefs.edit();
        editor.putString("IMPS_TWO", impsTwoFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("IMPS_EKO", impsEkoFlag);
        editor.apply();

        editor = rblPrefs.edit();
        editor.putString("RBL", rblFlag);
        editor.apply();

        editor = dmrBalancePrefs.edit();
        editor.putString("DMRUSER_BALANCE", dmrUserBalance);
        editor.apply();

        editor = ipayPrefs.edit();
        editor.putString("IPAY", ipayFlag);
        editor.apply();

        editor = separateDmrPrefs.edit();
        editor.putString("SEPARATEDMRBALANCE", separateDmrFlag);
        editor.apply();

        editor = dthConnectionPrefs.edit();
        editor.putString("DTHCONNECTION", dthConnectionFlag);
        editor.apply();

        editor = busBookingPrefs.edit();
        editor.putString("BUSBOOKING", busBookingFlag);
        editor.apply();

        editor = providerPrefs.edit();
        editor.putString("PROVIDER", providerValue);
        editor.apply();

        editor = mobilePrefs.edit();
        editor.putString("MOBILENUMBER", mobileNumber);
        editor.apply();

        editor = amountPrefs.edit();
        editor.putString("AMOUNT", amountValue);
        editor.apply();

        editor = timePrefs.edit();
        editor.putString("TIME", timeValue);
        editor.apply();

        editor = rechargeStatusPrefs.edit();
        editor.putString("RECHARGESTATUS", rechargeStatus);
        editor.apply();

        // The KYC values are written under the *Key strings, the same keys the getKyc getters
        // read.
        editor = defaultPrefs.edit();
        editor.putString(kycEnableKey, kycEnableValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycStatusKey, kycStatusValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(kycRemarkKey, kycRemarkValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarNumberKey, aadhaarNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardKey, panCardNumber);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarFrontKey, aadhaarFrontPath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(aadhaarBackKey, aadhaarBackPath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(panCardFileKey, panCardFileValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(profilePictureKey, profilePicturePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString(shopPictureKey, shopPicturePath);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_FLAG", panCardFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_OP", panCardOp);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_AMT", panCardAmount);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("PANCARD_UTIU", panCardUtiu);
        editor.apply();

        // "PANCARD_UTIP" holds panAmountValue and is read by getPanCardAmountValue.
        editor = defaultPrefs.edit();
        editor.putString("PANCARD_UTIP", panCardAmountValue);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING", jioBookingFlag);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_OP", jioBookingOp);
        editor.apply();

        editor = defaultPrefs.edit();
        editor.putString("JIOBOOKING_AMT", jioBookingAmount);
        editor.apply();

        // Sale target, sales and remaining target are saved as given, replacing the "₹ 0.00"
        // defaults their getters return when unset.
        editor = saleTargetPrefs.edit();
        editor.putString("SALETARGET", saleTarget);
        editor.apply();

        editor = totalSalesPrefs.edit();
        editor.putString("TOTALSALES", totalSalesValue);
        editor.apply();

        editor = remainingTargetPrefs.edit();
        editor.putString("REMAININGTARGET", remainingTarget);
        editor.apply();

        if (AppConfig.isTestMode) Log.d(logTag, "User login session modified!");
    }

    /**
     * A shorter login path: it writes only USER_LOGIN, USER_API_TOKEN and DEVICEID, the same keys
     * setUserLoginSession and setDeviceId use, and leaves every other session key as it was.
     */
    public void setLoginOtpSession(String user, String token, String id) {
        userLogin = user;
        apiToken = token;
        deviceId = id;
        editor = userLoginPrefs.edit();
        editor.putString("USER_LOGIN", userLogin);
        editor.apply();
        editor = apiTokenPrefs.edit();
        editor.putString("USER_API_TOKEN", apiToken);
        editor.apply();
        editor = devicePrefs.edit();
        editor.putString("DEVICEID", deviceId);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User login otp session modified!");
    }

    /**
     * Returns the text "logout" when no login is stored. This marker is not empty, so callers need
     * to compare against it.
     */
    public String getUserLogin() {
        userLogin = userLoginPrefs.getString("USER_LOGIN", "logout");
        return userLogin;
    }

    /**
     * USER_NAME holds the fullname argument of setUserLoginSession and reads "username" when
     * absent.
     */
    public String getUserName() {
        userName = userNamePrefs.getString("USER_NAME", "username");
        return userName;
    }

    public String getUserPass() {
        userPass = userPassPrefs.getString("USER_PASS", "password");
        return userPass;
    }

    /**
     * USER_EMAIL falls back to a fixed placeholder address when absent. It is separate from the
     * "EMAIL" setting written by setUserSettings.
     */
    public String getUserEmail() {
        userEmail = userEmailPrefs.getString("USER_EMAIL", "demo@mail.example");
        return userEmail;
    }

    /**
     * The API token reads "00" when absent.
     */
    public String getUserApiToken() {
        apiToken = apiTokenPrefs.getString("USER_API_TOKEN", "00");
        return apiToken;
    }

    /**
     * Updates "USER_BALANCE" only; the "BALANCE" value from setBalanceAndLimit is not changed.
     */
    public void setBalance(String bal) {
        userBalance = bal;
        editor = userBalancePrefs.edit();
        editor.putString("USER_BALANCE", userBalance);
        editor.apply();
        if (AppConfig.isTestMode) Log.d(logTag, "User Balance update modified!");
    }

    /**
     * "DMRUSER_BALANCE" is filled from the dmrBalance argument of setUserLoginSession and reads
     * "0.0" before that.
     */
    public String getDmrUserBalance() {
        dmrUserBalance = dmrBalancePrefs.getString("DMRUSER_BALANCE", "0.0");
        return dmrUserBalance;
    }

    public String getUserBalance() {
        userBalance = userBalancePrefs.getString("USER_BALANCE", "0.0");
        return userBalance;
    }

    /**
     * The first name, last name and outlet all fall back to "ABCD" when absent.
     */
    public String getFirstName() {
        firstName = firstNamePrefs.getString("FIRST", "ABCD");
        return firstName;
    }

    public String getLastName() {
        lastName = lastNamePrefs.getString("LAST", "ABCD");
        return lastName;
    }

    public String getOutlet() {
        outlet = defaultPrefs.getString("OUTLET", "ABCD");
        return outlet;
    }

    /**
     * ROLE and DBO both fall back to "01-01-2000" when absent.
     */
    public String getRole() {
        role = rolePrefs.getString("ROLE", "01-01-2000");
        return role;
    }

    /**
     * The add, pay and request flags default to "true", so they read as allowed until a login
     * stores a value.
     */
    public String getAddFlag() {
        addFlag = addPrefs.getString("ADD", "true");
        return addFlag;
    }

    public String getPayFlag() {
        payFlag = payPrefs.getString("PAY", "true");
        return payFlag;
    }

    public String getRequestFlag() {
        requestFlag = requestPrefs.getString("REQUEST", "true");
        return requestFlag;
    }

    public String getReverseFlag() {
        reverseFlag = reversePrefs.getString("Reverse", "false");
        return reverseFlag;
    }

    /**
     * The prepaid flag is read into imageValue, the same static field setUserLoginSession fills
     * from its prepaid argument.
     */
    public String getPrepaidFlag() {
        imageValue = prepaidPrefs.getString("PREPAID", "true");
        return imageValue;
    }

    public String getPostpaidFlag() {
        postpaidFlag = postpaidPrefs.getString("POSTPAID", "true");
        return postpaidFlag;
    }

    public String getDthFlag() {
        dthFlag = dthPrefs.getString("DTH", "true");
        return dthFlag;
    }

    public String getDthConnectionFlag() {
        dthConnectionFlag = dthConnectionPrefs.getString("DTHCONNECTION", "true");
        return dthConnectionFlag;
    }

    public String getDataCardFlag() {
        dataCardFlag = dataCardPrefs.getString("DATACARD", "true");
        return dataCardFlag;
    }

    public String getElectricityFlag() {
        electricityFlag = electricityPrefs.getString("ELECTRICITY", "true");
        return electricityFlag;
    }

    public String getGasFlag() {
        gasFlag = gasPrefs.getString("GAS", "true");
        return gasFlag;
    }

    public String getInsuranceFlag() {
        insuranceFlag = insurancePrefs.getString("INSURENCE", "true");
        return insuranceFlag;
    }

    /**
     * The landline and water bill getters read the store directly and do not update landlineFlag
     * or waterBillFlag.
     */
    public String getLandlineFlag() {
        return defaultPrefs.getString("LANDLINE", "true");
    }

    public String getWaterBillFlag() {
        return defaultPrefs.getString("WATERBILL", "true");
    }

    /**
     * The IMPS_TWO, IMPS_EKO and SEPARATEDMRBALANCE getters default to "true".
     */
    public String getImpsTwo() {
        impsTwoFlag = impsTwoPrefs.getString("IMPS_TWO", "true");
        return impsTwoFlag;
    }

    public String getImpsEko() {
        impsEkoFlag = defaultPrefs.getString("IMPS_EKO", "true");
        return impsEkoFlag;
    }

    public String getSeparateDmrBalance() {
        separateDmrFlag = separateDmrPrefs.getString("SEPARATEDMRBALANCE", "true");
        return separateDmrFlag;
    }

    /**
     * "IPAY" defaults to "false", unlike most service flags.
     */
    public String getIpay() {
        ipayFlag = ipayPrefs.getString("IPAY", "false");
        return ipayFlag;
    }

    /**
     * The GST getters read values from setUserSettings and return "" until it has run.
     */
    public String getAllowGstSkip() {
        allowGstSkipFlag = defaultPrefs.getString("ALLOWGSTSKIP", "");
        return allowGstSkipFlag;
    }

    public String getForceGst() {
        forceGstFlag = defaultPrefs.getString("FORCEGST", "");
        return forceGstFlag;
    }

    public String getCheckGst() {
        checkGstFlag = defaultPrefs.getString("CHECKGST", "");
        return checkGstFlag;
    }

    /**
     * CLARENAME, EKONAME and IPAYDMRNAME each fall back to "IMPS".
     */
    public String getClareName() {
        return defaultPrefs.getString("CLARENAME", "IMPS");
    }

    public String getPgMinAmt() {
        return defaultPrefs.getString("pgminamt", "100");
    }

    public String getPgMaxAmt() {
        return defaultPrefs.getString("pgmaxamt", "2000");
    }

    /**
     * PANCARD_FLAG and JIOBOOKING default to "true", while their operator and amount getters
     * default to "".
     */
    public String getPanCardFlag() {
        return defaultPrefs.getString("PANCARD_FLAG", "true");
    }

    public String getDbo() {
        dbo = dboPrefs.getString("DBO", "01-01-2000");
        return dbo;
    }

    public String getJioBookingFlag() {
        return defaultPrefs.getString("JIOBOOKING", "true");
    }

    public String getJioBookingOp() {
        return defaultPrefs.getString("JIOBOOKING_OP", "");
    }

    public String getJioBookingAmount() {
        return defaultPrefs.getString("JIOBOOKING_AMT", "");
    }

    public String getPanCardAmount() {
        return defaultPrefs.getString("PANCARD_AMT", "");
    }

    public String getPanCardUtiu() {
        return defaultPrefs.getString("PANCARD_UTIU", "");
    }

    public String getPanCardAmountValue() {
        return defaultPrefs.getString("PANCARD_UTIP", "");
    }

    public String getEkoName() {
        return defaultPrefs.getString("EKONAME", "IMPS");
    }

    public String getIpayDmrName() {
        return defaultPrefs.getString("IPAYDMRNAME", "IMPS");
    }

    /**
     * UPINATIVEAPI and NATIVE default to "0", and the two AEPS getters default to "false".
     */
    public String getUpiNativeApi() {
        return defaultPrefs.getString("UPINATIVEAPI", "0");
    }

    public String getNativeFlag() {
        return defaultPrefs.getString("NATIVE", "0");
    }

    public String getEnableAeps() {
        return defaultPrefs.getString("enableaeps", "false");
    }

    public String getAepsSettlement() {
        return defaultPrefs.getString("ENABLEAEPSSETTLEMENT", "false");
    }

    /**
     * Because setUserLoginSession always writes "false" to "RBL", this returns "false" both before
     * and after a login.
     */
    public String getRbl() {
        return rblPrefs.getString("RBL", "false");
    }

    /**
     * "QR" has its own getter and setter and reads "" until setQr runs.
     */
    public String getQr() {
        return defaultPrefs.getString("QR", "");
    }

    public void setQr(String value) {
        editor = defaultPrefs.edit();
        editor.putString("QR", value);
        editor.apply();
    }

    /**
     * Valid only when "KEY", "AUTH" and "TALK" are all non-empty, checked in that order and
     * returning false at the first failure. For example, after setKey("k") and setAuthKey("a") but
     * before setTalk, it returns false. Passing null to any of those setters removes the key,
     * which also fails the check.
     */
    public boolean isSessionValid() {
        String sessKey = defaultPrefs.getString("KEY", "");
        if (sessKey.equals("")) return false;

        String sessAuth = defaultPrefs.getString("AUTH", "");
        if (sessAuth.equals("")) return false;

        String sessTalk = defaultPrefs.getString("TALK", "");
        if (sessTalk.equals("")) return false;

        return true;
    }

}
