package app.data;

import java.util.List;

import app.model.ItemGroup;
import app.model.ItemRecord;
import app.model.RecordDetails;
import app.model.RoleSummary;
import app.model.SixPartRecord;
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
}
