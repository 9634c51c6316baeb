/*
 * Holds the app's shared settings as public static fields: server addresses, request and response
 * field names, on-screen text, colors, flags, and slots for shared client objects. The server
 * addresses are built when the class initializes, starting from a base location read from the
 * normenia.baseUrl system property or its built-in default. That base is then extended through
 * intermediate roots such as apiBaseUrl, dmrSpaisaBaseUrl, wsBaseUrl and dmtBaseUrl. Fields
 * initialize once, top to bottom, so each derived address keeps the value its inputs had at that
 * moment. Most fields are not final, so any class can overwrite them, and the object-typed fields
 * start null until other code stores something there.
 */
package app.config;

import android.content.Context;

import app.listener.ActionCallback;
import app.listener.ActionListener;
import app.callbacks.NetworkHelper;
import app.listeners.ResultListener;
import app.mplan.MplanApiClient;

/**
 * All members are static, so callers read them as AppConfig.name without creating an instance.
 */
public class AppConfig {
    // String Constants

    public static String genericErrorMessage = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * The <br/> tags break lines only where this text is rendered as HTML; a plain text view shows
     * them literally.
     */
    public static String maintenanceMessage = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";
    public static String badGatewayMessage = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String internalServerErrorMessage = "Internal Server Error";
    public static String uploadDirErrorMessage = "Oops! Failed create  Android File Upload directory";
    /**
     * Plain value compared or sent as the logout action; changing it changes what every user of
     * this field sends or matches.
     */
    public static String logoutAction = "logout";
    public static String doubleZero = "00";
    public static String pleaseWaitMessage = "please wait...";
    /**
     * Joined with appVersion it gives "Version 1.3"; the trailing space is what separates the two
     * parts.
     */
    public static String versionPrefix = "Version ";
    /**
     * Joined with appVersion it gives the short form "v1.3".
     */
    public static String versionLetter = "v";
    /**
     * Ends in "id=", so an application id is appended directly: prefix plus "P" yields a details
     * link for package P.
     */
    public static String playStoreUrl = "http://play.google.com/store/apps/details?id=";
    /**
     * Text appended to the end becomes the value of the text parameter, so it must be URL-encoded
     * if it holds spaces, ampersands or other reserved characters; the phone parameter keeps the
     * literal token TEXT as written.
     */
    public static String whatsappShareUrl = "https://api.whatsapp.com/send?phone=TEXT&text=";
    /**
     * Same shape as playStoreUrl but with the market scheme; the application id is appended
     * directly after "id=".
     */
    public static String marketUrl = "market://details?id=";
    /**
     * Starts null and stays null until some caller assigns a Context, so readers must not assume
     * it is set.
     */
    public static Context appContext;


    //URLS

    /** The system property normenia.baseUrl, when set, points the app at another server. */
    public static String baseUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example");
    /**
     * Both extensions include the leading dot, so they are appended straight onto a file name
     * stem.
     */
    public static String pngExtension = ".png";
    public static String jpgExtension = ".jpg";
    /**
     * Java initializes static fields in textual order, so baseUrl must stay above this line. The
     * qualified name AppConfig.baseUrl lets the compiler accept a forward reference, and if the
     * order were swapped this field would silently read null and become "null/ws/mobile/v5".
     */
    public static String apiBaseUrl = AppConfig.baseUrl + "/ws/mobile/v5";
    public static String viewBillUrl = AppConfig.baseUrl + "/ws/viewbill";
    /**
     * Mutable flag shared across the app; any writer changes it for every reader.
     */
    public static boolean isTestMode = false;
    public static String appVersion = "1.3";
    public static String versionKey = "version";
    /**
     * The pattern letters follow the standard Java date patterns: dd is day of month, MM is month
     * (mm would be minutes), and yyyy is the four-digit year, all separated by dashes.
     * apiDateFormat holds the same three fields in year-first order.
     */
    public static String displayDateFormat = "dd-MM-yyyy";
    public static String apiDateFormat = "yyyy-MM-dd";
    /**
     * Matches the break tag used inside maintenanceMessage, so splitting or joining on it handles
     * that text.
     */
    public static String lineBreakTag = "<br/>";

    /**
     * Fields from here to the end of the URL block are computed once from apiBaseUrl; with a base
     * of "B", loginUrl below becomes "B/ws/mobile/v5/login".
     */
    public static String resourceNotFoundMessage = "The requested resource could not be found but may be available in the future.";

    public static String loginUrl = AppConfig.apiBaseUrl + "/login";


    public static String loginOtpUrl = AppConfig.apiBaseUrl + "/loginOTP";


    public static String forgotPasswordUrl = AppConfig.apiBaseUrl + "/forgot";


    public static String registerUrl = AppConfig.apiBaseUrl + "/register";


    public static String operatorsUrl = AppConfig.apiBaseUrl + "/operators";


    public static String getOperatorUrl = AppConfig.apiBaseUrl + "/getoperator";


    /**
     * The two transaction lists differ only by the "dmr" suffix on the path, giving two separate
     * endpoints.
     */
    public static String transactionsUrl = AppConfig.apiBaseUrl + "/transactions";
    public static String transactionsDmrUrl = AppConfig.apiBaseUrl + "/transactionsdmr";


    /**
     * Lower-case "recharge" here; the later Recharge addresses under mobileV5Path use a capital R,
     * so the two strings are not equal.
     */
    public static String rechargeUrl = AppConfig.apiBaseUrl + "/recharge";


    public static String transactionSearchUrl = AppConfig.apiBaseUrl + "/tranSearch";


    public static String complaintUrl = AppConfig.apiBaseUrl + "/complaint";


    public static String changePasswordUrl = AppConfig.apiBaseUrl + "/change";


    public static String commissionUrl = AppConfig.apiBaseUrl + "/commission";


    public static String banksUrl = AppConfig.apiBaseUrl + "/banks";


    public static String settingsUrl = AppConfig.apiBaseUrl + "/getsettings";


    public static String feedbackUrl = AppConfig.apiBaseUrl + "/feedback";


    public static String lastTenTxnsUrl = AppConfig.apiBaseUrl + "/getlasttentxns";


    public static String createUserUrl = AppConfig.apiBaseUrl + "/createuser";


    public static String packagesUrl = AppConfig.apiBaseUrl + "/packages";


    public static String paymentModesUrl = AppConfig.apiBaseUrl + "/paymentmodes";


    public static String addBalanceUrl = AppConfig.apiBaseUrl + "/addbalance";


    public static String reverseBalanceUrl = AppConfig.apiBaseUrl + "/reversebalance";


    public static String usersUrl = AppConfig.apiBaseUrl + "/users";


    public static String searchUserUrl = AppConfig.apiBaseUrl + "/searchuser";


    public static String paymentRequestUrl = AppConfig.apiBaseUrl + "/paymentrequest";


    public static String myPaymentRequestsUrl = AppConfig.apiBaseUrl + "/mypaymentrequests";


    public static String deletePaymentRequestUrl = AppConfig.apiBaseUrl + "/paymentrequestdelete";


    public static String paymentRequestListUrl = AppConfig.apiBaseUrl + "/paymentrequests";


    public static String updatePaymentRequestStatusUrl = AppConfig.apiBaseUrl + "/updatepaymentrequeststatus";


    /**
     * myStatementNewUrl and myStatementDmrUrl further down are separate paths, not query variants
     * of this one.
     */
    public static String myStatementUrl = AppConfig.apiBaseUrl + "/mystatement";
    public static String myStatementNewUrl = AppConfig.apiBaseUrl + "/mystatementnew";


    public static String updateProfileUrl = AppConfig.apiBaseUrl + "/updateprofile";


    public static String downlineUsersUrl = AppConfig.apiBaseUrl + "/getdownlineusers";


    public static String downlineTransactionsUrl = AppConfig.apiBaseUrl + "/getdownlinetransactions";


    public static String myStatementDmrUrl = AppConfig.apiBaseUrl + "/mystatementnewdmr";


    public static String notificationsUrl = AppConfig.apiBaseUrl + "/notifications";


    public static String clearNotificationsUrl = AppConfig.apiBaseUrl + "/clearnotifications";


    public static String todaysReportUrl = AppConfig.apiBaseUrl + "/todaysreport";
    public static String todaysReportDmrUrl = AppConfig.apiBaseUrl + "/todaysreportdmr";


    public static String jioPhoneRequestOtpUrl = AppConfig.apiBaseUrl + "/jiophonerequestotp";


    public static String jioPhoneValidateOtpUrl = AppConfig.apiBaseUrl + "/jiophonevalidateotp";


    public static String sliderImagesUrl = AppConfig.apiBaseUrl + "/getsliderimages";


    public static String updateKycUrl = AppConfig.apiBaseUrl + "/updatekyc";


    public static String nameByUsernameUrl = AppConfig.apiBaseUrl + "/getnamebyusername";


    public static String addBalanceQrCodeUrl = AppConfig.apiBaseUrl + "/addbalanceqrcode";


    public static String callMeUrl = AppConfig.apiBaseUrl + "/callme";


    public static String offerDataUrl = AppConfig.apiBaseUrl + "/getofferdata";


    public static String initiateEkoAepsUrl = AppConfig.apiBaseUrl + "/initiateekoaeps";


    public static String generateQrIciciUrl = AppConfig.apiBaseUrl + "/generatemyqr_icici";


    /**
     * Path segments are sent exactly as spelled here, so each must match the server route
     * character for character.
     */
    public static String generateUpiOrderUrl = AppConfig.apiBaseUrl + "/generatororderupinative_v3";


    /**
     * Sibling of the mobile API path, built directly on baseUrl rather than on apiBaseUrl.
     */
    public static String dthBaseUrl = AppConfig.baseUrl + "/ws/dthcon";


    /**
     * Two-level chain: baseUrl, then dthBaseUrl, then this field, so both parents must be declared
     * above it.
     */
    public static String dthPlansUrl = AppConfig.dthBaseUrl + "/getplans";


    /**
     * Mixed-case segment kept as written; every dmr* address below is this root plus a suffix, for
     * example "B/ws/dmrSPaisa/getBalance".
     */
    public static String dmrSpaisaBaseUrl = AppConfig.baseUrl + "/ws/dmrSPaisa";


    public static String dmrBalanceUrl = AppConfig.dmrSpaisaBaseUrl + "/getBalance";


    public static String dmrValidateCustomerUrl = AppConfig.dmrSpaisaBaseUrl + "/validateCustomer";


    public static String dmrRegisterCustomerUrl = AppConfig.dmrSpaisaBaseUrl + "/registerCustomer";


    public static String dmrAddBeneficiaryUrl = AppConfig.dmrSpaisaBaseUrl + "/addBeneficiary";


    public static String dmrAddBeneficiaryOtcUrl = AppConfig.dmrSpaisaBaseUrl + "/addBeneficiaryOTC";


    public static String dmrAddBeneficiaryOtcResendUrl = AppConfig.dmrSpaisaBaseUrl + "/addBeneficiaryOTCResend";


    public static String dmrBeneficiariesUrl = AppConfig.dmrSpaisaBaseUrl + "/getBeneficiaries";


    public static String dmrRemitUrl = AppConfig.dmrSpaisaBaseUrl + "/remit";


    public static String dmrDeleteBeneficiaryUrl = AppConfig.dmrSpaisaBaseUrl + "/deleteBeneficiary";


    public static String dmrReInitializeUrl = AppConfig.dmrSpaisaBaseUrl + "/reInitialize";


    public static String dmrBanksUrl = AppConfig.dmrSpaisaBaseUrl + "/getbanks";


    public static String dmrTransactionHistoryUrl = AppConfig.dmrSpaisaBaseUrl + "/getTransactionHistory";


    public static String dmrValidateBeneficiaryUrl = AppConfig.dmrSpaisaBaseUrl + "/validateBeneficiary";


    /**
     * Must stay above payUDataUrl, which reads it during initialization.
     */
    public static String wsBaseUrl = AppConfig.baseUrl + "/ws";
    /**
     * Both callback addresses sit at the site root, directly on baseUrl and outside the /ws tree.
     */
    public static String payUSuccessUrl = AppConfig.baseUrl + "/callbackPayUSuccess.ashx";
    public static String payUFailUrl = AppConfig.baseUrl + "/callbackPayUFail.ashx";

    public static String payUDataUrl = AppConfig.wsBaseUrl + "/getPayUData";


    /**
     * The key fields from here on are parameter or JSON names exchanged with the server; their
     * values must match the server's names exactly, whatever the field is called.
     */
    public static String keyTitle = "title";

    public static String keyMessage = "message";

    public static String keyBeneCode = "bencode";

    public static String keyAccountName = "acname";

    public static String keyAccountNumber = "acno";

    public static String keyIfsc = "ifsc";

    public static String keyMob = "mob";
    public static String keyAgent = "agent";
    /**
     * Same text as keyAmountAlt; both produce the parameter "amt", and changing one leaves the
     * other untouched.
     */
    public static String keyAmount = "amt";
    public static String keyJson = "json";

    public static String keyUid = "uid";

    public static String keyPassword = "pwd";

    public static String keyIp = "ip";

    public static String keyLocation = "location";

    public static String keyRegId = "regid";

    public static String keyOtp = "otp";

    public static String keyMobileFull = "mobile";

    public static String keyEmail = "email";

    public static String keyName = "name";

    public static String keyFirstName = "fname";

    public static String keyLastName = "lname";

    public static String keyDob = "dob";
    /**
     * keyAadhaarNumberField below holds the identical string, as keyPanCardField does for
     * keyPanCard.
     */
    public static String keyAadhaarNumber = "aadhaarnumber";
    public static String keyPanCard = "pancard";

    public static String keyGstin = "gstin";
    public static String keyAadhaarCopy = "aadhaarcopy";

    public static String keyPanCopy = "pancopy";
    public static String keyAadhaarNumberField = "aadhaarnumber";
    public static String keyAadhaarCopyFront = "aadhaarcopyfront";

    public static String keyAadhaarCopyBack = "aadhaarcopyback";
    public static String keyProfileImage = "profileimage";

    public static String keyShopImage = "shopimage";
    public static String keyPanCardField = "pancard";
    public static String keyApiToken = "apiToken";
    public static String keyOffset = "offset";
    public static String keyRows = "rows";
    /**
     * Start and end of a date range go out under the names dt1 and dt2.
     */
    public static String keyFromDate = "dt1";
    public static String keyToDate = "dt2";

    /**
     * Paging values are strings so they can be passed directly as request parameters; pageLimit
     * and defaultPageIndex below are ints for local counting.
     */
    public static String defaultPageSize = "50";
    public static String defaultOffset = "0";
    public static int zeroIndex = 0;
    public static String defaultRowCount = "10";
    /**
     * Two named booleans fixed at true and false; both are mutable like the other fields.
     */
    public static boolean featureEnabled = true;
    public static boolean featureDisabled = false;
    public static int pageLimit = 20;

    public static int defaultPageIndex = 0;

    public static String keyMn = "mn";
    public static String keyFormat = "format";
    public static String keyOperator = "op";
    public static String keyAmountAlt = "amt";
    public static String keyField1 = "field1";

    public static String keyField2 = "field2";

    public static String keyRequestId = "reqid";
    public static String keyReason = "reason";


    public static String keyOldPassword = "oldpassword";

    public static String keyNewPassword = "newpassword";

    /**
     * Milliseconds, so 3000 means three seconds.
     */
    public static int splashDelayMillis = 3000;
    public static String zeroString = "0";

    public static boolean animationEnabled = true;


    public static String oneValue = "ONE";
    public static String colonSeparator = ":";


    public static String reportsTitle = "Reports";
    public static String dashboardTitle = "DashBoard";
    public static String rechargeTransactionsTitle = "Recharge Transactions";
    public static String dmrTransactionsTitle = "DMR Transactions";
    public static String downlineTransactionsTitle = "DownLine Transactions History";
    public static String rechargeCommissionTitle = "Recharge Commission ";
    public static String bankDetailsTitle = "Bank Details";
    public static String paymentRequestTitle = "Payment Request";
    public static String accountFillsTitle = "Account Fills";
    public static String dmrAccountFillsTitle = "DMR Account Fills";
    public static String userPaymentRequestTitle = "User Payment Request";
    public static String viewBillTitle = "View Bill";
    public static String profileTitle = "Profile";
    public static String changePasswordTitle = "Change Password";

    public static String notificationsTitle = "Notifications";
    public static String contactUsTitle = "Contact Us";
    public static String aboutUsTitle = "About Us";
    public static String shareFeedbackTitle = "Share Your Feedback";
    public static String logoutTitle = "Logout";


    public static String spaceString = " ";
    /**
     * The four-letter text "null", not a null reference; it only matches a string spelled that
     * way, never a missing value.
     */
    public static String nullString = "null";

    /**
     * All four are upper case, and String.equals is case-sensitive, so a comparison only matches
     * values in the same case.
     */
    public static String statusSuccess = "SUCCESS";
    public static String statusPending = "PENDING";
    public static String statusRefund = "REFUND";
    public static String statusFailed = "FAILED";

    /**
     * Hex color strings; the eight-digit ones put alpha first (ff means fully opaque, as in the
     * Android #AARRGGBB form), while the six-digit ones have no alpha part.
     */
    public static String colorWhite = "#FFFFFF";
    public static String colorGreen = "#ff43ba02";
    public static String colorBlue = "#ff33b5e5";
    public static String colorPurple = "#9C27B0";
    public static String colorYellow = "#f4b400";
    public static String colorRed = "#ffff4444";
    public static String colorGrey = "#FFA9A7A8";
    public static String colorBrightGreen = "#22BB00";

    public static String onCreateLabel = "oncreate()";
    public static String setAnimationLoginLabel = "setAnimationLogin()";
    public static String animationLogin2Label = "animationLogin2()";
    public static String animationLogin3Label = "animationLogin3()";


    /**
     * The \n splits the text into two lines and the amount is appended after the rupee sign: "150"
     * gives "Account Balance is" over " ₹ 150".
     */
    public static String accountBalanceText = "Account Balance is \n ₹ ";
    /**
     * Appending "150" gives "Balance : ₹ 150"; the space after the sign is part of the prefix.
     */
    public static String balanceText = "Balance : ₹ ";
    public static String rupeePrefix = "₹ ";
    /**
     * The leading escape is a single character kept as written, followed by the label and the
     * rupee sign that the amount is appended to.
     */
    public static String cardBalanceText = "\uf0d6 Card Balance ₹ ";
    public static String transferLimitText = "\uf283 Transfer Limit Available ₹ ";

    /**
     * The amounts appear only in the text; changing them changes what users read, not what is
     * charged.
     */
    public static String deductValidateMessage = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";


    public static String accountBalanceMessage = "Your Account Balance is \n ₹ ";

    public static String keySession = "session";

    public static String keyNumber = "number";

    public static String keyPin = "pin";

    public static String keyFirstname = "firstname";

    public static String keyLastname = "lastname";

    public static String keyMothersMaidenName = "mothersMaidenName";

    public static String keyStateCode = "statecode";

    public static String keyBirthday = "birthday";

    public static String keyGender = "gender";

    public static String keyAddress = "address";

    public static String keyBenAccountNumber = "benAccountNumber";

    public static String keyBenNick = "benNick";

    public static String keyBenIfsc = "benIFSC";

    public static String keyBenName = "benName";

    public static String keyBenMobile = "benMobile";

    public static String keyOtc = "otc";

    public static String keyOtcRefCode = "otcrefcode";

    public static String keyBeneCodeAlt = "benecode";

    public static String keyBeneIfscAlt = "beneifsc";

    /**
     * Sends the full word "amount", unlike keyAmount, which sends "amt"; each endpoint expects one
     * or the other.
     */
    public static String keyAmountValue = "amount";

    public static String keyTransRefId = "transRefId";

    public static String keyImpsType = "impstype";

    /**
     * Wallet labels end with a space and the suffixes start with one, so "Main " + "500" + " CR"
     * gives "Main 500 CR".
     */
    public static String mainWalletLabel = "Main ";
    public static String dmrWalletLabel = "DMR ";
    public static String creditSuffix = " CR";
    public static String debitSuffix = " DR";
    /**
     * Mutable shared flag; it starts true for every reader until someone writes it.
     */
    public static boolean isAutoRefreshEnabled = true;
    /**
     * Mode values kept upper case and compared or sent exactly as written.
     */
    public static String otcMode = "OTC";
    public static String custMode = "CUST";
    public static String ifscMode = "IFSC";


    public static String keyRole = "role";
    public static String keyPackageId = "packageid";
    public static String keyUsername = "username";
    public static String addressLabel = "Address";
    /**
     * Role names differ in case ("user" against "Vendor", "MDealer" and so on), so any match must
     * use the exact spelling.
     */
    public static String userRole = "user";
    public static String vendorRole = "Vendor";
    public static String memberRole = "Member";
    public static String dealerRole = "Dealer";
    public static String masterDealerRole = "MDealer";
    public static String superDealerRole = "SDealer";

    /**
     * Three independent shared switches with starting values true, true and false.
     */
    public static boolean isNotificationsOn = true;
    public static boolean isSoundOn = true;
    public static boolean isVibrateOn = false;


    public static String keyPaymentModeId = "paymentmodeid";
    public static String keyPaymentInfo = "paymentinfo";
    public static String keyBankId = "bankid";
    public static String keyInput = "input";
    public static String keyType = "type";
    public static String keyPrId = "prid";
    public static String keyStatus = "status";
    public static String keyFrom = "from";
    public static String keyTo = "to";
    public static String keyId = "id";
    public static String prepaidLabel = "Prepaid";
    public static String postpaidLabel = "Postpaid";
    /**
     * The code value "DataCard" has no space while the label has one, so the two are not
     * interchangeable in comparisons.
     */
    public static String dataCardCode = "DataCard";
    public static String dataCardLabel = "Data Card";
    /**
     * Same text as mplanDthValue; they are separate fields, so changing one does not change the
     * other.
     */
    public static String dthCode = "DTH";
    public static String dthConnectionLabel = "DTH Connection";
    public static String dthConnectionUpperLabel = "DTH CONNECTION";


    public static String electricityLabel = "Electricity";
    public static String gasLabel = "Gas";
    public static String utilitiesLabel = "Utilities";
    public static String insuranceLabel = "Insurance";
    public static String insurancePaymentApiLabel = "Insurance Payment API";
    public static String landlineLabel = "Landline";
    public static String waterBillLabel = "Water Bill";
    public static String broadbandLabel = "Broadband";
    public static String rOfferLabel = "R-Offer";
    public static String cashBackLabel = "CashBack";
    /**
     * Each tile text uses \n to split into two lines, for example "Mobile" over "Recharge".
     */
    public static String mobileRechargeTile = "Mobile\nRecharge";
    public static String dthRechargeTile = "DTH\nRecharge";
    public static String dataCardRechargeTile = "Data Card\nRecharge";
    public static String postpaidBillTile = "Postpaid\nBill Pay";
    public static String landlineBillTile = "Landline\nBill Pay";
    public static String broadbandBillTile = "Broadband\nBill Pay";
    public static String utilitiesPaymentsTile = "Utilities\nPayments";
    public static String electricityBillTile = "Electricity\nBill Pay";
    public static String gasBillTile = "Gas\nBill Pay";
    public static String waterBillTile = "Water\nBill Pay";
    public static String tollfreeNumbersLabel = "Tollfree Numbers";
    public static String panApplicationTile = "PAN\nApplication";
    public static String panServiceAgentLabel = "PAN Service Agent (PSA)";
    public static String premiumPaymentsTile = "Premium\nPayments";
    public static String busTicketTile = "Bus\nTicket";

    public static String jioPhoneBookingTile = "Jio Phone\nBooking";
    public static String railwayTicketTile = "Railway\nTicket";
    public static String cashWithdrawalTile = "Cash\nWithdrawal";
    public static String shoppingMallTile = "Shopping\nMall";
    public static String newDthConnectionTile = "New DTH\nConnection";
    /**
     * Ends in a newline, so it renders as the word above an empty second line.
     */
    public static String cashBackTile = "CashBack\n";
    public static String scanToPayTile = "Scan to\nPay";

    public static String jioPhoneLabel = "JioPhone";
    public static String retailerPanelLabel = "Retailer Panel";
    public static String distributorPanelLabel = "Distributor Panel";
    public static String masterDistributorPanelLabel = "Master Distributor Panel";
    public static String superDistributorPanelLabel = "Super Distributor Panel";
    public static String addUsersLabel = "Add Users";
    public static String creditDebitLabel = "Credit & Debit";
    public static String creditLabel = "Credit";

    public static String masterDistributorListLabel = "Master\nDistributor list";
    public static String distributorListLabel = "Distributor list";
    public static String retailerListLabel = "Retailer list";
    public static String rechargeTransactionsTile = "Recharge\nTransactions";
    public static String dmrTransactionsTile = "DMR\nTransactions";
    public static String downlineTransactionsTile = "DownLine\nTransactions";
    public static String commissionLabel = "Commission";
    public static String bankDetailsTile = "Bank Details";
    public static String paymentRequestTile = "Payment Request";
    public static String accountFillsTile = "Account\nfills";
    public static String dmrAccountFillsTile = "DMR Account\nfills";
    public static String userPaymentRequestTile = "User Payment\nRequest";
    public static String logoutTile = "Logout";


    /**
     * These three, auxiliaryClient and networkHelper have no initializer, so they default to null
     * until assigned; readers must check or assign before use.
     */
    public static ActionListener primaryApi;
    public static ActionListener secondaryApi;
    public static ActionListener tertiaryApi;


    public static ActionCallback auxiliaryClient;
    public static NetworkHelper networkHelper;

    /**
     * Shared slots that start null; whatever object other code stores here is visible to every
     * reader until replaced.
     */
    public static ActionListener cachedPrimaryClient = null;
    public static ActionListener cachedSecondaryClient = null;
    public static ResultListener cachedUtility = null;
    /**
     * Same text as deductValidateMessage and deductValidateMessageIpay, held in a separate field,
     * so each copy must be edited on its own.
     */
    public static String deductValidateMessageDmr = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";


    public static String keyBeneCodeDmr = "bencode";

    public static String keyOrgAckNo = "orgackno";

    public static String keyAccountNameDmr = "acname";

    public static String keyBankName = "bank";

    public static String keyIfscDmr = "ifsc";

    public static String keyAccountNumberDmr = "acno";

    /**
     * Sends "type", the same name as keyType and mplanTypeKey.
     */
    public static String keyTransferType = "type";

    public static String keyAmountDmr = "amount";

    public static String keyTranId = "tranid";

    public static int initialCount = 0;
    /**
     * Reads the system property again rather than using baseUrl, and adds a trailing slash, so the
     * path pieces below must not begin with one. With a base of "B", rblLoginUrl becomes
     * "B/ws/rbldmr/Login".
     */
    public static String rootUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example") + "/";
    /**
     * Ends with a slash so that a method name can be appended directly.
     */
    public static String mobileV5Path = "ws/mobile/v5/";
    public static String rblDmrPath = "ws/rbldmr/";

    /**
     * These are final, but because rootUrl is not a compile-time constant they are computed at
     * class initialization rather than inlined, and reassigning rootUrl afterwards leaves them
     * unchanged.
     */
    public static final String rblLoginUrl = rootUrl + rblDmrPath + "Login";
    public static final String rblKeepAliveUrl = rootUrl + rblDmrPath + "KeepAlive";
    public static final String rblQueryRegistrationUrl = rootUrl + rblDmrPath + "QueryRegistration";
    public static final String rblSenderRegistrationUrl = rootUrl + rblDmrPath + "SenderRegistration";
    public static final String rblQueryBeneficiaryListUrl = rootUrl + rblDmrPath + "QueryBeneficiaryList";
    public static final String rblBeneficiaryRegistrationUrl = rootUrl + rblDmrPath + "BeneficiaryRegistration";
    public static final String rblResendBeneficiaryOtpUrl = rootUrl + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    public static final String rblValidateBeneficiaryRegistrationUrl = rootUrl + rblDmrPath + "ValidateBeneficiaryRegistration";
    public static final String rblDeactivateBeneficiaryUrl = rootUrl + rblDmrPath + "DeactivateBeneficiary";
    public static final String rblValidateDeactivateBeneficiaryUrl = rootUrl + rblDmrPath + "ValidateDeactivateBeneficiary";
    public static final String rblHistoryUrl = rootUrl + rblDmrPath + "gethistory";
    public static final String rblValidateRefundAcVerifyUrl = rootUrl + rblDmrPath + "ValidateRefundTransactionAcVerify";

    public static final String rblRefundTransactionUrl = rootUrl + rblDmrPath + "RefundTransaction";


    public static final String rblValidateRefundTransactionUrl = rootUrl + rblDmrPath + "ValidateRefundTransaction";


    /**
     * Built under the mobile path rather than rblDmrPath, so with a base of "B" it becomes
     * "B/ws/mobile/v5/Rechargerbl", alongside apiBaseUrl's endpoints.
     */
    public static final String rblRechargeRblUrl = rootUrl + mobileV5Path + "Rechargerbl";


    /**
     * Yields "B/ws/mobile/v5/Recharge" with a capital R; rechargeUrl ends in lower-case
     * "/recharge".
     */
    public static final String rblRechargeUrl = rootUrl + mobileV5Path + "Recharge";


    /**
     * Each label ends in " : " so the value is appended directly: "Amount : " + "150" gives
     * "Amount : 150".
     */
    public static String bankNameLabel = "Bank Name : ";
    public static String bankAccountNumberLabel = "Bank Account Number : ";
    public static String bankIfscLabel = "Bank IFSC Code : ";
    public static String transferTypeLabel = "Transfer Type : ";
    public static String statusLabel = "Status : ";
    public static String amountLabel = "Amount : ";
    public static String transIdLabel = "Trans ID : ";
    public static String timestampLabel = "Timestamp : ";
    /**
     * Further null-initialized shared slots, with the same rules as the cached fields above.
     */
    public static ActionListener cachedApiB = null;
    public static ActionListener cachedApiBSecondary = null;
    public static ResultListener cachedResultListenerB = null;


    /**
     * A third independent read of the same property, plus a trailing slash, giving a separate root
     * for the group below.
     */
    public static String ipayRootUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example") + "/";
    public static String mobileV5PathIpay = "ws/mobile/v5/";
    public static String ipayDmrPath = "ws/ipaydmrv2/";

    /**
     * This address, ipayKycRemitterUrl and ipayKycRemitterValidateUrl are non-final while their
     * neighbours are final, so only these three can be reassigned at run time.
     */
    public static String ipayRemitterDetailsUrl = ipayRootUrl + ipayDmrPath + "remitter_details";
    public static final String ipayRemitterUrl = ipayRootUrl + ipayDmrPath + "remitter";
    public static final String ipayRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "remitter_validate";
    public static final String ipayBankDetailsUrl = ipayRootUrl + ipayDmrPath + "bank_details";
    public static final String ipayHistoryUrl = ipayRootUrl + ipayDmrPath + "gethistoryipaydmr";
    public static final String ipayBeneficiaryRegisterUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register";
    public static final String ipayBeneficiaryResendOtpUrl = ipayRootUrl + ipayDmrPath + "beneficiary_resend_otp";
    public static final String ipayBeneficiaryRegisterValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_register_validate";
    /**
     * With identical roots and identical mobile paths this holds the same string as
     * rblRechargeUrl, but the two fields are independent.
     */
    public static final String ipayRechargeUrl = ipayRootUrl + mobileV5PathIpay + "Recharge";
    public static final String ipayBeneficiaryRemoveUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove";
    public static final String ipayBeneficiaryRemoveValidateUrl = ipayRootUrl + ipayDmrPath + "beneficiary_remove_validate";
    public static final String ipayRechargeIpayUrl = ipayRootUrl + mobileV5PathIpay + "rechargeipay";
    public static String ipayKycRemitterUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter";
    public static String ipayKycRemitterValidateUrl = ipayRootUrl + ipayDmrPath + "kyc_remitter_validate";

    /**
     * Messages shown as written, with no formatting placeholders.
     */
    public static String uploadKycMessage = "Upload KYC to increase limit";

    public static String kycPendingMessage = "Your KYC details Pending For Approval.....";


    public static final String ipayBanksUrl = ipayRootUrl + ipayDmrPath + "getbanks";

    public static String deductValidateMessageIpay = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";


    public static String keyBeneCodeIpay = "bencode";

    public static String keyOrgAckNoIpay = "orgackno";

    public static String keyAccountNameIpay = "acname";

    public static String keyBankIpay = "bank";

    public static String keyIfscIpay = "ifsc";

    public static String keyAccountNumberIpay = "acno";

    /**
     * Ends with a space, so "+91 " + "9000000000" gives a number with one space after the prefix.
     */
    public static String countryCodePrefix = "+91 ";


    public static String otpVerificationMessage = "Otp verification...";

    /**
     * Each text puts the label above the amount via \n, and the amount is appended after the rupee
     * sign.
     */
    public static String totalLimitText = "Total Limit\n₹ ";
    public static String consumedLimitText = "Consumed\n₹ ";
    public static String remainingLimitText = "Remaining\n₹ ";

    /**
     * Snake-case names, sent exactly as written, unlike the run-together keys above.
     */
    public static String keyMobileNumberSnake = "mobile_number";

    public static String keyAadhaarNumberSnake = "aadhaar_number";

    public static String keyAadhaarCardSnake = "aadhaar_card";

    public static String keyAccountSnake = "account";

    public static String keyFileName = "filename";

    public static ActionListener cachedApiC = null;

    public static String transferLimitLabel = "\uf283 Transfer Limit Available";
    /**
     * Same wording as the other validation messages except the deducted amount.
     */
    public static String deductValidateMessageThree = "This will deduct ₹ 3 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";


    /**
     * Reads the property independently and appends its own path without a trailing slash, so the
     * suffixes below begin with "/".
     */
    public static String ekoDmrBaseUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example") + "/ws/ekodmr";

    public static String ekoGetCustomersUrl = ekoDmrBaseUrl + "/GetCustomers";

    public static String ekoCreateCustomerUrl = ekoDmrBaseUrl + "/CreateCustomer";

    public static String ekoVerificationUrl = ekoDmrBaseUrl + "/Verification";

    /**
     * Path spellings such as "AddReceipent" are sent as written and must match the server route
     * exactly.
     */
    public static String ekoAddRecipientUrl = ekoDmrBaseUrl + "/AddReceipent";

    public static String ekoGetRecipientUrl = ekoDmrBaseUrl + "/GetReceipent";

    public static String ekoGetAllRecipientsUrl = ekoDmrBaseUrl + "/GetAllReceipents";

    public static String ekoDeleteRecipientUrl = ekoDmrBaseUrl + "/DeleteReceipent";

    public static String ekoHistoryUrl = ekoDmrBaseUrl + "/gethistory";

    public static String ekoSendMoneyUrl = ekoDmrBaseUrl + "/SendMoney";

    public static String ekoResendRefundOtpUrl = ekoDmrBaseUrl + "/ResendRefundOtp";

    public static String ekoRefundUrl = ekoDmrBaseUrl + "/Refund";

    /**
     * Built on apiBaseUrl rather than ekoDmrBaseUrl, so it sits under the mobile API path.
     */
    public static String ekoRechargeUrl = apiBaseUrl + "/rechargeeko";

    public static String ekoBankListUrl = ekoDmrBaseUrl + "/GetBankList";

    public static String ekoBankUrl = ekoDmrBaseUrl + "/GetBank";

    /**
     * Snake-case keys for the group of requests above, sent exactly as written.
     */
    public static String keyCustId = "cust_id";

    public static String keyRecipientName = "recipient_name";

    public static String keyRecipientMobile = "recipient_mobile";

    public static String keyRecipientId = "recipient_id";

    public static String keyBankIdSnake = "bank_id";

    public static String keyClientRefId = "client_ref_id";

    public static String keyHoldTimeout = "hold_timeout";

    public static String keyState = "state";

    public static String keyAuthType = "auth_type";

    public static String keyAuth = "auth";

    public static String keyChannel = "channel";

    /**
     * Sends "t_id", while keyTidPlain below sends "tid"; the two names are not interchangeable.
     */
    public static String keyTid = "t_id";
    public static String keyBid = "bid";

    /**
     * Same value as keyId, held separately.
     */
    public static String keyRecordId = "id";

    public static String keyBank = "bank";

    public static String keyImpsScheduled = "is_imps_scheduled";


    public static String emptyString = "";

    public static String keyTidPlain = "tid";

    public static String keyTxn = "txn";

    /**
     * Another independent read of the property with no suffix, equal to baseUrl at initialization
     * but not linked to it afterwards.
     */
    public static String siteUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example");
    /**
     * Upper-case key names for the plan lookups; mplanCircleKeyAlt and mplanOpKeyAlt below repeat
     * two of these strings.
     */
    public static String mplanUrlKey = "MPLAN_URL";
    public static String mplanCircleKey = "MPLAN_CIRCLE";
    public static String mplanDthOpKey = "MPLAN_DTH_OP";
    public static String mplanOpKey = "MPLAN_OP";
    /**
     * Two more shared slots that start null, typed as MplanApiClient.
     */
    public static MplanApiClient cachedMplanApiA = null;
    public static MplanApiClient cachedMplanApiB = null;
    public static String mplanInputNumberKey = "INPUTNUMBER";
    public static String mplanMobileKey = "MOBILE";
    public static String mplanDthValue = "DTH";
    public static String mplanTokenKey = "MPLAN_TOKEN";
    public static String mplanCircleKeyAlt = "MPLAN_CIRCLE";
    public static String mplanOpKeyAlt = "MPLAN_OP";
    public static String mplanNoKey = "MPLAN_NO";
    public static String mplanSimpleROfferValue = "SIMPLE_ROFFER";
    public static String mplanSimpleValue = "SIMPLE";
    public static String mplanROfferValue = "ROFFER";

    public static String mplanTypeKey = "type";
    public static String mplanOpCodeKey = "OPCODE";
    public static String mplanOpIconKey = "OPICON";
    public static String mplanOpNameKey = "OPNAME";

    /**
     * Seconds; multiplying by 1000 gives 3,600,000 milliseconds for one hour, and the long type
     * holds the product without narrowing.
     */
    public static long cacheDurationSeconds = 3600;

    public static String keyAuthToken = "authtoken";

    /**
     * Sends the short name "key", distinct from keyApiToken's "apiToken".
     */
    public static String keyApiKey = "key";

    public static String talk2UsValue = "TALK2US";


    /**
     * Further null-initialized shared slots for other code to fill.
     */
    public static ActionListener cachedApiD = null;
    public static NetworkHelper cachedNetworkHelper = null;

    /**
     * Independent root for the dmt group, built like ekoDmrBaseUrl from its own property read plus
     * "/ws/dmt".
     */
    public static String dmtBaseUrl = System.getProperty("normenia.baseUrl", "https://www.payportal.example") + "/ws/dmt";

    public static String dmtBeneficiariesUrl = dmtBaseUrl + "/getbeneficiaries";

    public static String dmtAddBeneficiaryUrl = dmtBaseUrl + "/addbeneficiary";

    public static String dmtVerifyBankAccountUrl = dmtBaseUrl + "/verifybankaccount";

    /**
     * Separate verification endpoints for bank accounts and UPI handles, both under dmtBaseUrl.
     */
    public static String dmtVerifyUpiUrl = dmtBaseUrl + "/verifyupi";

    public static String dmtBalanceUrl = dmtBaseUrl + "/getBalance";

    public static String dmtTransactionsUrl = dmtBaseUrl + "/gettransactions";

    public static String dmtDeleteBeneficiaryUrl = dmtBaseUrl + "/deletebeneficiary";

    /**
     * Last of the dmt addresses; each is dmtBaseUrl plus a lower-case suffix, for example
     * "B/ws/dmt/initiateimps".
     */
    public static String dmtInitiateImpsUrl = dmtBaseUrl + "/initiateimps";

    public static String keyTransferer = "transferer";
    public static String keyBidDmt = "bid";

    public static String keyBeneMobile = "benemobile";

    public static String keyAccountNameDmt = "acname";

    public static String keyAccountNumberDmt = "acno";

    public static String keyIfscDmt = "ifsc";
    public static String keyUpiHandle = "upihandle";

    public static String keyLatLong = "latlong";

    public static String keyIdProofType = "idprooftype";
    public static String keyIdProofNumber = "idproofnumber";
    /**
     * Shared mutable switch that starts true.
     */
    public static boolean isDmtEnabled = true;

    public static String keyAccountNo = "accountno";

    public static String keyBeneId = "beneid";
    public static String settlementLabel = "Settlement";

    /**
     * The settlement addresses reuse apiBaseUrl, declared near the top, so initialization order is
     * satisfied regardless of their position here.
     */
    public static String addSettlementAccountUrl = apiBaseUrl + "/addsettlementaccount";

    public static String getSettlementAccountsUrl = apiBaseUrl + "/getsettlementaccounts";

    public static String doSettlementUrl = apiBaseUrl + "/dosettlement";

    public static String deleteSettlementAccountUrl = apiBaseUrl + "/deletesettlementaccount";


}
