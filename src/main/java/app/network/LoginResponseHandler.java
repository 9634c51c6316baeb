/*
 * Sends a login request through the shared Volley queue and turns the server's JSON reply into a
 * stored user session plus one result code and message for the caller. requestLogin keeps the
 * caller's listener, mobile number, PIN and login flag in fields of the one shared instance.
 * onResponse or onErrorResponse reads those fields when Volley answers, so each reply is handled
 * with the values of the most recent request. On a SUCCESS or LOGINOTP reply, the required fields
 * go into a SessionManager write, notices are published, and the listener is called last.
 */
package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.AppConfig;
import app.model.UserNotice;
import app.session.SessionManager;
import app.listener.ResponseListener;
import app.data.AppData;
import logging.ErrorLogger;
import app.requestmanager.ApiRequest;
import app.requestmanager.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as both the success and the error listener of its own requests, so the queued ApiRequest
 * needs no separate callback objects.
 */
public class LoginResponseHandler implements Response.Listener<String>,Response.ErrorListener {
	/**
	 * Log tag used only by the test-mode Log.e calls below.
	 */
	public static final String TAG = "x";
	/**
	 * Single shared instance, created lazily by getInstance; the public constructor can still
	 * build other instances that do not share its fields.
	 */
	public static LoginResponseHandler instance;
	/**
	 * Listener from the latest requestLogin call; every response or error is delivered here, so a
	 * newer request replaces the target of any reply still in flight.
	 */
	public ResponseListener callback;
	/**
	 * Static session store, assigned only inside getInstance; onResponse writes through it, so a
	 * handler built with the constructor alone has no store until getInstance has run once.
	 */
	public static SessionManager sessionStore;
	public Context context;
	/**
	 * Mobile number and PIN from the latest request, copied unchanged into the stored session on
	 * SUCCESS or LOGINOTP.
	 */
	public String mobileNumber;
	public String pin;
	/**
	 * Derived from loggedIn in requestLogin and passed as the session state on SUCCESS; the
	 * LOGINOTP path writes "logout" and does not use it.
	 */
	public String loginState = "logout";
	public boolean loggedIn = false;
	/**
	 * Notices parsed from the latest reply; a new list replaces it at the start of every
	 * onResponse, so a list obtained earlier keeps its old contents.
	 */
	public List<UserNotice> notices;
	public RequestQueue requestQueue;
	/**
	 * Text attached to every ErrorLogger record; it holds "blank" until the first request, and
	 * afterwards the URL followed by the parameter names, never their values such as the PIN.
	 */
	public String lastRequest = "blank";
	
	/**
	 * Keeps the context for later session writes and takes the request queue that RequestHelper
	 * provides for this context.
	 */
	public LoginResponseHandler(Context context) {
		this.context = context;
		requestQueue = RequestHelper.getInstance(context).getRequestQueue();
	}
	
	/**
	 * Returns the shared handler, building it and the session store on the first call; later calls
	 * ignore their context, so the first context passed stays in use.
	 */
	public static LoginResponseHandler getInstance(Context context) {
		if(instance == null) {
			instance = new LoginResponseHandler(context);
			sessionStore = new SessionManager(context);
		}
		return instance;
	}
	
	/**
	 * Adds the app version to the caller's own map, so a map passed again already carries it. It
	 * stores the listener and credentials for the reply, then builds an ApiRequest with this
	 * object as both listeners and queues it. The call returns at once, and results arrive later
	 * through onResponse or onErrorResponse.
	 */
	public void requestLogin(ResponseListener callback,String mobileNumber,String pin,boolean loggedIn,String postUrl,Map<String, String> postData) {
		postData.put(AppConfig.versionKey, AppConfig.appVersion);
		lastRequest = postData.keySet().toString();
		this.callback = callback;
		this.mobileNumber = mobileNumber;
		this.pin = pin;
		this.loggedIn = loggedIn;
		// Example: loggedIn true gives "login" and false gives "logout"; this is the state the
		// SUCCESS path stores for the session.
		this.loginState = loggedIn? "login":"logout";
		Request<String> requestHandler = new ApiRequest(postUrl, postData, this, this);
		// The full URL and parameter map, values included, reach the log only in test mode.
		if(AppConfig.isTestMode)
			Log.e(TAG,postUrl.toString()+postData.toString());
		lastRequest = postUrl.toString()+postData.keySet().toString();
		// 300 s timeout, no retries
		requestHandler.setRetryPolicy(new DefaultRetryPolicy(300000, 0,1.0f));
		// Queued only after the retry policy is set, so the timeout applies from the first
		// attempt.
		requestQueue.add(requestHandler);
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		try {
			NetworkResponse response = error.networkResponse;
			// A reply with a status and a body selects a message by code. With no networkResponse
			// or no body, as when no HTTP reply arrived, the internal error message is used.
			if (response != null && response.data != null) {
				switch (response.statusCode) {
				case 404:
					callback.onResult("ERROR", AppConfig.resourceNotFoundMessage);
					break;
				case 500:
					callback.onResult("ERROR", AppConfig.genericErrorMessage);
					break;
				case 503:
					callback.onResult("ERROR", AppConfig.maintenanceMessage);
					break;
				case 504:
					callback.onResult("ERROR", AppConfig.badGatewayMessage);
					break;
				default:
					callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
					break;
				}
				if(AppConfig.isTestMode)
					Log.e(TAG, "onErrorResponse  :: "+error.getMessage());
			} else
				callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
		} catch (Exception e) {
			// Any exception while choosing the message still ends with the internal error message
			// sent to the listener.
			e.printStackTrace();
			callback.onResult("ERROR", AppConfig.internalServerErrorMessage);
		}
		// Runs after every branch, so each error is recorded with the last request's URL and
		// parameter names plus Volley's error text.
		ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+error.toString()));
	}
	
	@Override
	public void onResponse(String response) {
		try {
			// Reset before parsing, so a failed or non-success reply leaves this field empty
			// rather than holding the previous login's notices.
			notices = new ArrayList<>();
			// Throws for any body that is not a JSON object, and the catch block turns that into
			// the generic error result.
			JSONObject jobj = new JSONObject(response);
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
				// statuscode drives the branch; status is the readable text handed to the
				// listener.
				String statuscode = jobj.getString("statuscode");
				String message = jobj.getString("status");
				if(statuscode.equals("SUCCESS")) {
					// On Android, getString converts numbers and booleans to text, so an amount
					// sent as 12.5 is read as "12.5"; flags and amounts are kept as text and
					// passed to the session store unchanged.
					String balance = jobj.getString("balance");
					String dmrbalance = jobj.getString("dmrbalance");
					String lastlogin = jobj.getString("lastlogin");
					String lastactivity = jobj.getString("lastactivity");
					String email = jobj.getString("email");
					String showad = jobj.getString("showad");
					String addunitid = jobj.getString("addunitid");
					String apiToken = jobj.getString("apiToken");
					String enablemobile = jobj.getString("enablemobile");
					String enabledth = jobj.getString("enabledth");
					String enabledatacard = jobj.getString("enabledatacard");
					String enablepostpaid = jobj.getString("enablepostpaid");
					String enableelectricity = jobj.getString("enableelectricity");
					String enablegas = jobj.getString("enablegas");
					String enableinsurance = jobj.getString("enableinsurance");
					String enablemoneytransferimps = jobj.getString("enablemoneytransferimps");
					String enabledthconnection = jobj.getString("enabledthconnection");
					String enablebusbooking = jobj.getString("enablebusbooking");
					String enablepancardapplication = jobj.getString("enablepancardapplication");
					String enablejiophonebooking = jobj.getString("enablejiophonebooking");
					String enablelandline = jobj.getString("enablelandline");
					String enablewaterbill = jobj.getString("enablewaterbill");
					String firstname = jobj.getString("firstname");
					String lastname = jobj.getString("lastname");
					String outletname = jobj.getString("outletname");
					String dob = jobj.getString("dob");
					String role = jobj.getString("role");
					String allowaddbalance = jobj.getString("allowaddbalance");
					String allowreversebalance = jobj.getString("allowreversebalance");
					String allowrequestpayment = jobj.getString("allowrequestpayment");
					String allowupdatepaymentrequests = jobj.getString("allowupdatepaymentrequests");
					String otpStatus = jobj.getString("otpstatus");
					String showbackground = jobj.getString("showbackground");
					String backgroundimagepath = jobj.getString("backgroundimagepath");
					String iconpath = jobj.getString("iconpath");
					String enableclareimps = jobj.getString("enableclareimps");
					String enableekoimps = jobj.getString("enableekoimps");
					String separatedmrbalance = jobj.getString("separatedmrbalance");
					String showcustomermobileinelectricity = jobj.getString("showcustomermobileinelectricity");
					String enablemembers = jobj.getString("enablemembers");
					String aadhaarfilepath = jobj.getString("aadhaarfilepath");
					String pancardfilepath = jobj.getString("pancardfilepath");
					String aadharnumber = jobj.getString("aadhaarnumber");
					String pancardnumber = jobj.getString("pancard");
					String gstinnumber = jobj.getString("gstin");
					String isaadharverified = jobj.getString("isaadharverified");
					String ispancardverified = jobj.getString("ispancardverified");
					String isgstinverified = jobj.getString("isgstinverified");
					String validateaadharandpan = jobj.getString("validateaadharandpan");
					String totalsuccess = jobj.getString("totalsuccess");
					String totalfailed = jobj.getString("totalfailed");
					String totalpending = jobj.getString("totalpending");
					String totalrefund = jobj.getString("totalrefund");
					String saletarget = jobj.getString("saletarget");
					String totalsales = jobj.getString("totalsales");
					String remainingtarget = jobj.getString("remainingtarget");
					String downlinemasterdistpackage = jobj.getString("downlinemasterdistpackage");
					String downlinedistributorpackage = jobj.getString("downlinedistributorpackage");
					String downlineretailerpackage = jobj.getString("downlineretailerpackage");
					String enabletranservedmr = jobj.getString("enabletranservedmr");
					String enableinstantpaydmr = jobj.getString("enableinstantpaydmr");
					String utiusername = jobj.getString("utiusername");
					String utipassword = jobj.getString("utipassword");
					String pancardbookingopcode = jobj.getString("pancardbookingopcode");
					String pancardbookingamount = jobj.getString("pancardbookingamount");
					String jiophonebookingopcode = jobj.getString("jiophonebookingopcode");
					String jiophonebookingamount = jobj.getString("jiophonebookingamount");

					String enablepg = jobj.getString("enablepg");
					String pgminamt = jobj.getString("pgminamt");
					String pgmaxamt = jobj.getString("pgmaxamt");

					String enablepgmain = jobj.getString("enablepgmain");
					String enablepgdmr = jobj.getString("enablepgdmr");
					String razorpay_key = jobj.getString("razorpay_key");
					String razorpay_key_dmr = jobj.getString("razorpay_key_dmr");

					String enableaeps = jobj.getString("enableaeps");
					String enableaepssettlement = jobj.getString("enableaepssettlement");
					String enableupinative = jobj.getString("enableupinative");
					String enablescantopay = jobj.getString("enablescantopay");
					String showqrcode = jobj.getString("showqrcode");

					String pgupinativeminamt = jobj.getString("pgupinativeminamt");
					String pgupinativemaxamt = jobj.getString("pgupinativemaxamt");
					String upinativeapi = jobj.getString("upinativeapi");

					// kycstatus and kycremark are required at the top level, while the detailed
					// KYC values below come from the optional kyc object.
					String enablekyc = jobj.getString("enablekyc");
					String kycstatus = jobj.getString("kycstatus");
					String kycremark = jobj.getString("kycremark");
					// Defaults for the KYC details, stored as empty strings when the reply has no
					// kyc object or it is JSON null.
					String kycaadhaarnumber = "";
					String kycpancard = "";
					String kycaadhaarfilepath = "";
					String kycaadhaarfile2path = "";
					String kycpancardfilepath = "";
					String kycprofilepicturepath = "";
					String kycshoppicturepath = "";

					// Skipped when the key is missing or JSON null, which getString reads back as
					// the text "null"; a kyc value that is present but not an object makes
					// getJSONObject throw.
					if(jobj.has("kyc") && !jobj.getString("kyc").equals("null")) {
						JSONObject kycjobj = jobj.getJSONObject("kyc");
						kycaadhaarnumber = kycjobj.getString("aadhaarnumber");
						kycpancard = kycjobj.getString("pancard");
						kycaadhaarfilepath = kycjobj.getString("aadhaarfilepath");
						kycaadhaarfile2path = kycjobj.getString("aadhaarfile2path");
						kycpancardfilepath = kycjobj.getString("pancardfilepath");
						kycprofilepicturepath = kycjobj.getString("profilepicturepath");
						kycshoppicturepath = kycjobj.getString("shoppicturepath");
					}

					// notices is required and must be an array, and an empty array gives an empty
					// list; each element needs both message and type.
					JSONArray joarrNotices = jobj.getJSONArray("notices");
					for(int i=0;i<joarrNotices.length();i++){
						JSONObject jonotice = joarrNotices.getJSONObject(i);
						UserNotice notice = new UserNotice();
						notice.setMessage(jonotice.getString("message"));
						notice.setType(jonotice.getString("type"));
						notices.add(notice);
					}

					// Defaults used when lastrecharge is JSON null: amount "0.0", timestamp the
					// text "null", and the other fields empty. The key itself must exist, because
					// getString throws on a missing key.
					String lastrechargetimestamp = "null";
					String lastrechargeproviderName = "";
					String lastrechargemn = "";
					String lastrechargestatus = "";
					String lastrechargeamt = "0.0";
					if (!(jobj.getString("lastrecharge").equals("null"))) {
						JSONObject jobjLastRecharge = jobj.getJSONObject("lastrecharge");
						lastrechargeproviderName = jobjLastRecharge.getString("providername");
						lastrechargemn = jobjLastRecharge.getString("mn");
						lastrechargeamt = jobjLastRecharge.getString("amt");
						lastrechargetimestamp = jobjLastRecharge.getString("timestamp");
						lastrechargestatus = jobjLastRecharge.getString("status");
					}

					// Uses the request's loginState as the session state and the reply's apiToken
					// as the stored token.
					if(otpStatus.equals("false")) {
						// The arguments are positional, so their order must match
						// setUserLoginSession exactly; the fixed "hi" and "" arguments are passed
						// as they stand.
						sessionStore.setUserLoginSession(context, loginState, mobileNumber, pin, balance, lastlogin, lastactivity, email, showad, addunitid, apiToken,
								"hi", firstname, lastname, enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas,
								enableinsurance, enablelandline, enablewaterbill, outletname, enablemoneytransferimps, enabledthconnection, enablebusbooking, dob, role, lastrechargeproviderName, lastrechargemn, lastrechargeamt,
								lastrechargetimestamp, lastrechargestatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
								showbackground, backgroundimagepath, enableclareimps, enableekoimps, separatedmrbalance, dmrbalance, iconpath, showcustomermobileinelectricity,
								enablemembers, aadharnumber, pancardnumber, gstinnumber, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath,
                                pancardfilepath, validateaadharandpan, "", totalsuccess, totalfailed, totalpending, totalrefund, downlinemasterdistpackage,
                                downlinedistributorpackage, downlineretailerpackage, enabletranservedmr, enableinstantpaydmr, enablepancardapplication, enablejiophonebooking,
                                utiusername, utipassword, pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, kycaadhaarnumber,
                                kycpancard, kycaadhaarfilepath, kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, enablekyc,
								kycstatus, kycremark, saletarget, totalsales, remainingtarget, pgminamt, pgmaxamt, enablepg,
								enableaeps, enableaepssettlement, enablepgmain, enablepgdmr, razorpay_key, razorpay_key_dmr, enableupinative, enablescantopay,
								showqrcode, pgupinativeminamt, pgupinativemaxamt, upinativeapi);
						// Notices go to AppData and into the session before the callback, so a
						// listener reading either one sees this login's notices.
						AppData.notices = notices;
						sessionStore.setUserNotices(notices);
						// Passes the server's statuscode and status text, so here the listener
						// receives "SUCCESS".
						callback.onResult(statuscode, message);
					}
				} else if(statuscode.equals("LOGINOTP")) {
					// Reads the same required keys as SUCCESS except apiToken, which this branch
					// never reads, so a reply without it still succeeds here.
					String balance = jobj.getString("balance");
					String dmrbalance = jobj.getString("dmrbalance");
					String lastlogin = jobj.getString("lastlogin");
					String lastactivity = jobj.getString("lastactivity");
					String email = jobj.getString("email");
					String showad = jobj.getString("showad");
					String addunitid = jobj.getString("addunitid");
					String enablemobile = jobj.getString("enablemobile");
					String enabledth = jobj.getString("enabledth");
					String enabledatacard = jobj.getString("enabledatacard");
					String enablepostpaid = jobj.getString("enablepostpaid");
					String enableelectricity = jobj.getString("enableelectricity");
					String enablegas = jobj.getString("enablegas");
					String enableinsurance = jobj.getString("enableinsurance");
					String enablemoneytransferimps = jobj.getString("enablemoneytransferimps");
					String enabledthconnection = jobj.getString("enabledthconnection");
					String enablebusbooking = jobj.getString("enablebusbooking");
					String enablepancardapplication = jobj.getString("enablepancardapplication");
					String enablejiophonebooking = jobj.getString("enablejiophonebooking");
					String enablelandline = jobj.getString("enablelandline");
					String enablewaterbill = jobj.getString("enablewaterbill");
					String firstname = jobj.getString("firstname");
					String lastname = jobj.getString("lastname");
					String outletname = jobj.getString("outletname");
					String dob = jobj.getString("dob");
					String role = jobj.getString("role");
					String allowaddbalance = jobj.getString("allowaddbalance");
					String allowreversebalance = jobj.getString("allowreversebalance");
					String allowrequestpayment = jobj.getString("allowrequestpayment");
					String allowupdatepaymentrequests = jobj.getString("allowupdatepaymentrequests");
					String otpStatus = jobj.getString("otpstatus");
					String showbackground = jobj.getString("showbackground");
					String backgroundimagepath = jobj.getString("backgroundimagepath");
					String iconpath = jobj.getString("iconpath");
					String enableclareimps = jobj.getString("enableclareimps");
					String enableekoimps = jobj.getString("enableekoimps");
					String separatedmrbalance = jobj.getString("separatedmrbalance");
					String showcustomermobileInElectricity = jobj.getString("showcustomermobileinelectricity");
					String enablemembers = jobj.getString("enablemembers");
					String aadhaarfilepath = jobj.getString("aadhaarfilepath");
					String pancardfilepath = jobj.getString("pancardfilepath");
					String aadharnumber = jobj.getString("aadhaarnumber");
					String pancardnumber = jobj.getString("pancard");
					String gstinnumber = jobj.getString("gstin");
					String isaadharverified = jobj.getString("isaadharverified");
					String ispancardverified = jobj.getString("ispancardverified");
					String isgstinverified = jobj.getString("isgstinverified");
					String validateaadharandpan = jobj.getString("validateaadharandpan");
					String totalsuccess = jobj.getString("totalsuccess");
					String totalfailed = jobj.getString("totalfailed");
					String totalpending = jobj.getString("totalpending");
					String totalrefund = jobj.getString("totalrefund");
					String saletarget = jobj.getString("saletarget");
					String totalsales = jobj.getString("totalsales");
					String remainingtarget = jobj.getString("remainingtarget");
					String downlinemasterdistpackage = jobj.getString("downlinemasterdistpackage");
					String downlinedistributorpackage = jobj.getString("downlinedistributorpackage");
					String downlineretailerpackage = jobj.getString("downlineretailerpackage");
					String enabletranservedmr = jobj.getString("enabletranservedmr");
					String enableinstantpaydmr = jobj.getString("enableinstantpaydmr");
					String utiusername = jobj.getString("utiusername");
					String utipassword = jobj.getString("utipassword");
					String pancardbookingopcode = jobj.getString("pancardbookingopcode");
					String pancardbookingamount = jobj.getString("pancardbookingamount");
					String jiophonebookingopcode = jobj.getString("jiophonebookingopcode");
					String jiophonebookingamount = jobj.getString("jiophonebookingamount");

					String enablepg = jobj.getString("enablepg");
					String pgminamt = jobj.getString("pgminamt");
					String pgmaxamt = jobj.getString("pgmaxamt");

					String enablepgmain = jobj.getString("enablepgmain");
					String enablepgdmr = jobj.getString("enablepgdmr");
					String razorpay_key = jobj.getString("razorpay_key");
					String razorpay_key_dmr = jobj.getString("razorpay_key_dmr");

					String enableaeps = jobj.getString("enableaeps");
					String enableaepssettlement = jobj.getString("enableaepssettlement");
					String enableupinative = jobj.getString("enableupinative");
					String enablescantopay = jobj.getString("enablescantopay");
					String showqrcode = jobj.getString("showqrcode");

					String pgupinativeminamt = jobj.getString("pgupinativeminamt");
					String pgupinativemaxamt = jobj.getString("pgupinativemaxamt");
					String upinativeapi = jobj.getString("upinativeapi");

					String enablekyc = jobj.getString("enablekyc");
					String kycstatus = jobj.getString("kycstatus");
					String kycremark = jobj.getString("kycremark");
					String kycaadhaarnumber = "";
					String kycpancard = "";
					String kycaadhaarfilepath = "";
					String kycaadhaarfile2path = "";
					String kycpancardfilepath = "";
					String kycprofilepicturepath = "";
					String kycshoppicturepath = "";

					if(jobj.has("kyc") && !jobj.getString("kyc").equals("null")) {
						JSONObject kycjobj = jobj.getJSONObject("kyc");
						kycaadhaarnumber = kycjobj.getString("aadhaarnumber");
						kycpancard = kycjobj.getString("pancard");
						kycaadhaarfilepath = kycjobj.getString("aadhaarfilepath");
						kycaadhaarfile2path = kycjobj.getString("aadhaarfile2path");
						kycpancardfilepath = kycjobj.getString("pancardfilepath");
						kycprofilepicturepath = kycjobj.getString("profilepicturepath");
						kycshoppicturepath = kycjobj.getString("shoppicturepath");
					}

					JSONArray joarrNotices = jobj.getJSONArray("notices");
					for(int i=0;i<joarrNotices.length();i++){
						JSONObject jonotice = joarrNotices.getJSONObject(i);
						UserNotice notice = new UserNotice();
						notice.setMessage(jonotice.getString("message"));
						notice.setType(jonotice.getString("type"));
						notices.add(notice);
					}

					String lastrechargetimestamp = "null";
					String lastrechargeproviderName = "";
					String lastrechargemn = "";
					String lastrechargestatus = "";
					String lastrechargeamt = "0.0";
					if (!(jobj.getString("lastrecharge").equals("null"))) {
						JSONObject jobjLastRecharge = jobj.getJSONObject("lastrecharge");
						lastrechargeproviderName = jobjLastRecharge.getString("providername");
						lastrechargemn = jobjLastRecharge.getString("mn");
						lastrechargeamt = jobjLastRecharge.getString("amt");
						lastrechargetimestamp = jobjLastRecharge.getString("timestamp");
						lastrechargestatus = jobjLastRecharge.getString("status");
					}

					// OTP pending: the session is stored as logged out and without an API token
					if(otpStatus.equals("true")) {
						// Same positional layout as the SUCCESS call; it differs only in the state
						// argument and the token value.
						sessionStore.setUserLoginSession(context, "logout", mobileNumber, pin, balance, lastlogin, lastactivity, email, showad, addunitid, "0",
								"hi", firstname, lastname, enablemobile, enablepostpaid, enabledth, enabledatacard, enableelectricity, enablegas,
								enableinsurance, enablelandline, enablewaterbill, outletname, enablemoneytransferimps, enabledthconnection, enablebusbooking, dob, role, lastrechargeproviderName, lastrechargemn, lastrechargeamt,
								lastrechargetimestamp, lastrechargestatus, allowaddbalance, allowreversebalance, allowrequestpayment, allowupdatepaymentrequests,
								showbackground, backgroundimagepath, enableclareimps, enableekoimps, separatedmrbalance, dmrbalance, iconpath, showcustomermobileInElectricity,
								enablemembers, aadharnumber, pancardnumber, gstinnumber, isaadharverified, ispancardverified, isgstinverified, aadhaarfilepath, pancardfilepath,
                                validateaadharandpan, "", totalsuccess, totalfailed, totalpending, totalrefund, downlinemasterdistpackage, downlinedistributorpackage,
                                downlineretailerpackage, enabletranservedmr, enableinstantpaydmr, enablepancardapplication, enablejiophonebooking, utiusername, utipassword,
                                pancardbookingopcode, pancardbookingamount, jiophonebookingopcode, jiophonebookingamount, kycaadhaarnumber, kycpancard, kycaadhaarfilepath,
								kycaadhaarfile2path, kycpancardfilepath, kycprofilepicturepath, kycshoppicturepath, enablekyc, kycstatus, kycremark, saletarget, totalsales,
								remainingtarget, pgminamt, pgmaxamt, enablepg, enableaeps, enableaepssettlement, enablepgmain, enablepgdmr, razorpay_key,
								razorpay_key_dmr, enableupinative, enablescantopay, showqrcode, pgupinativeminamt, pgupinativemaxamt, upinativeapi);
						AppData.notices = notices;
						sessionStore.setUserNotices(notices);
						// The listener receives "LOGINOTP" as the result code, which separates an
						// OTP step from a finished login.
						callback.onResult(statuscode, message);
					}
				} else if(statuscode.equals("FAILED"))
					callback.onResult(statuscode, message);
				else {
					// Any statuscode other than SUCCESS, LOGINOTP or FAILED is reported as
					// "ERROR", keeping the server's status text.
					callback.onResult("ERROR", message);
				}
			} else {
				callback.onResult("ELSE", "Server not Responding!");
			}
		} catch (Exception e) {
			// Covers parse failures, missing keys and wrong value types alike. The listener gets
			// one fixed message, and the record holds the exception text rather than the response
			// body.
			callback.onResult("ERROR", "Something wrong happening!!!");
			ErrorLogger.getInstance().recordException(new Exception(lastRequest+" "+e.toString()));
			if(AppConfig.isTestMode)
				Log.e(TAG, e.toString());
		}
		// Logged after handling whatever the outcome, and only in test mode.
		if(AppConfig.isTestMode)
			Log.e(TAG, "Response  :: "+response);
	}

}
