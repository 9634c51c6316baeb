package app.data;

import java.util.List;

import app.model.AddressRecord;
import app.model.BillRecord;
import app.model.ComplainStatus;
import app.model.ContactInfo;
import app.model.DropdownField;
import app.model.ItemGroup;
import app.model.ItemRecord;
import app.model.KeyValuePair;
import app.model.LabelPair;
import app.model.NamedPair;
import app.model.PaymentMode;
import app.model.PaymentRecord;
import app.model.RecordDetails;
import app.model.RoleSummary;
import app.model.SixPartRecord;
import app.model.ThreePartInfo;
import app.model.ThreePartRecord;
import app.model.TwoPartRecord;

/**
 * Lists that a loader fills and a screen then reads.
 */
public class AppData {
    public static List<TwoPartRecord> notices;
    public static List<ItemGroup> providerGroups;
    public static List<ItemRecord> providerItems;
    public static List<RecordDetails> paymentRequests;
    public static List<SixPartRecord> statements;
    public static RoleSummary roleSummary, roleDetail;
    /** Operators with their form settings, loaded after login. */
    public static List<DropdownField> dropdownItems;
    /** Choices of an operator's first and second form slot. */
    public static List<ThreePartRecord> threePartRecords;
    public static List<ThreePartInfo> threePartInfos;
    public static List<BillRecord> billRecords;
    public static List<ContactInfo> dthPlans;
    public static List<NamedPair> roles;
    public static List<KeyValuePair> packages;
    public static List<PaymentMode> users;
    /** Today's transactions, first page; historyList holds the page loaded last. */
    public static List<ComplainStatus> mainTransactions, dmrTransactions, historyList;
    public static List<AddressRecord> myPaymentRequests = new java.util.ArrayList<>();
    public static List<PaymentRecord> downTransactionList, downList;
    public static List<LabelPair> paymentModes, banks;
    public static List<app.eko.TransactionItem> transactions = new java.util.ArrayList<>();
    public static List<app.model.EditablePair> banners = new java.util.ArrayList<>();
    public static List<app.model.TrackingRecord> recentTransactions = new java.util.ArrayList<>();
    public static List<model.NotificationItem> notifications = new java.util.ArrayList<>();
    /** An OTP read from an SMS, "1" while there is none. */
    public static app.model.DefaultCode otpValue = new app.model.DefaultCode();
}
