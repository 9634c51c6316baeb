/*
 * Groups the providers of one type with the type's icon, a count and a list of ProviderCommission
 * entries. AppData.providerGroups holds these.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * items starts as an empty list; setItems may replace it with null.
 */
public class ProviderGroup {
    public String icon;
    public String providerType;
    /**
     * providersCount is set on its own and is not derived from items, so the two can disagree.
     */
    public int providersCount;
    public List<ProviderCommission> items = new ArrayList<>();

    public List<ProviderCommission> getItems() {
        return items;
    }

    public String getIcon() {
        return icon;
    }

    public int getProvidersCount() {
        return providersCount;
    }

    public String getProviderType() {
        return providerType;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show here.
     */
    public void setItems(List<ProviderCommission> arg) {
        this.items = arg;
    }

    public void setIcon(String arg) {
        this.icon = arg;
    }

    public void setProvidersCount(int arg) {
        this.providersCount = arg;
    }

    public void setProviderType(String arg) {
        this.providerType = arg;
    }
}
