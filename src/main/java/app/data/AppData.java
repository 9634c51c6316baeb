package app.data;

import java.util.List;

import app.model.MyPaymentRequest;
import app.model.BillRecord;
import app.model.ComplainStatus;
import app.model.DthPlan;
import app.model.DropdownField;
import app.model.ProviderGroup;
import app.model.ProviderCommission;
import app.model.KeyValuePair;
import app.model.LabelPair;
import app.model.NamedPair;
import app.model.DownlineUser;
import app.model.RechargeRecord;
import app.model.PaymentRequestDetails;
import app.model.RoleSummary;
import app.model.StatementEntry;
import app.model.SlotTwoChoice;
import app.model.SlotOneChoice;
import app.model.UserNotice;

/**
 * Lists that a loader fills and a screen then reads.
 */
public class AppData {
    /**
     * Null until a loader assigns it, unlike the lists below that start empty. Readers should
     * check for null before iterating.
     */
    public static List<UserNotice> notices;
    public static List<ProviderGroup> providerGroups;
    public static List<ProviderCommission> providerItems;
    public static List<PaymentRequestDetails> paymentRequests;
    public static List<StatementEntry> statements;
    /**
     * Two separate RoleSummary references in one declaration. Both stay null until assigned.
     */
    public static RoleSummary roleSummary, roleDetail;
    /** Operators with their form settings, loaded after login. */
    public static List<DropdownField> dropdownItems;
    /** Choices of an operator's first and second form slot. */
    public static List<SlotOneChoice> slotOneChoices;
    public static List<SlotTwoChoice> slotTwoChoices;
    public static List<BillRecord> billRecords;
    public static List<DthPlan> dthPlans;
    public static List<NamedPair> roles;
    public static List<KeyValuePair> packages;
    public static List<DownlineUser> users;
    /** Today's transactions, first page; historyList holds the page loaded last. */
    public static List<ComplainStatus> mainTransactions, dmrTransactions, historyList;
    /**
     * Starts as an empty list, so a screen can iterate it before any load without a null check.
     */
    public static List<MyPaymentRequest> myPaymentRequests = new java.util.ArrayList<>();
    public static List<RechargeRecord> downTransactionList, downList;
    public static List<LabelPair> paymentModes, banks;
    /**
     * Like the lists around it, this starts empty rather than null. Reassigning it replaces the
     * list that screens already hold.
     */
    public static List<app.eko.TransactionItem> transactions = new java.util.ArrayList<>();
    public static List<app.model.Banner> banners = new java.util.ArrayList<>();
    public static List<app.model.RecentTransaction> recentTransactions = new java.util.ArrayList<>();
    /**
     * The element type comes from the package model, not app.model. Keep that import path when
     * changing the type.
     */
    public static List<model.NotificationItem> notifications = new java.util.ArrayList<>();
    /** An OTP read from an SMS, "1" while there is none. */
    public static app.model.DefaultCode otpValue = new app.model.DefaultCode();
}
