package dmr;

import java.util.ArrayList;
import java.util.List;

import app.model.TextPair;
import model.Beneficiary;
import model.TransactionItem;

/**
 * The RBL money-transfer service chosen on the services grid, and the registered sender's
 * beneficiaries and transfers as the registration query returned them.
 */
public class RblData {
    public static TextPair service;
    /**
     * Static and shared across screens. The lists start empty rather than null.
     */
    public static List<Beneficiary> beneficiaryList = new ArrayList<>();
    public static List<TransactionItem> senderList = new ArrayList<>();
}
