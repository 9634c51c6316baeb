package app.data;

import java.util.List;

import app.model.BillRecord;
import app.model.ContactInfo;
import app.model.DropdownField;
import app.model.ItemGroup;
import app.model.ItemRecord;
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
}
