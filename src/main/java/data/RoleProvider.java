package data;

import java.util.ArrayList;
import java.util.List;

import app.model.NamedPair;

/**
 * The roles a user may create below their own: a distributor creates retailers, a master
 * distributor distributors and retailers, a super distributor all three.
 */
public class RoleProvider {

    private static List<NamedPair> roles(String... nameValue) {
        List<NamedPair> roles = new ArrayList<>();
        // Arguments come in pairs of display name then value, e.g. ("Retailer", "Vendor") gives
        // one pair. An odd count throws on the last name.
        for (int i = 0; i < nameValue.length; i += 2) roles.add(new NamedPair(nameValue[i], nameValue[i + 1]));
        return roles;
    }

    /**
     * A new list on every call, so a caller can change it without affecting others.
     */
    public static List<NamedPair> defaultRoles() {
        return roles("Retailer", "Vendor");
    }

    public static List<NamedPair> dealerRoles() {
        return roles("Retailer", "Vendor");
    }

    public static List<NamedPair> mDealerRoles() {
        return roles("Distributor", "Dealer", "Retailer", "Vendor");
    }

    public static List<NamedPair> sDealerRoles() {
        return roles("Master Distributor", "MDealer", "Distributor", "Dealer", "Retailer", "Vendor");
    }
}
