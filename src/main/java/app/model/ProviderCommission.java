/*
 * One provider's commission: its name and code, a commission text with a percent flag, a slab
 * flag, and a list of CommissionSlab tiers with a separate count. ProviderGroup holds a list of
 * these.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * slabs starts as an empty list; providerCode has a setter but no getter.
 */
public class ProviderCommission {
    public String commission;
    public String providerName;
    /**
     * setSlabs stores the given list itself and may set null, so getSlabs can return null after
     * that.
     */
    public List<CommissionSlab> slabs = new ArrayList<>();
    /**
     * slabCount is set on its own and is not derived from slabs, so it can differ from
     * slabs.size().
     */
    public int slabCount;
    /**
     * These flags are plain booleans and read false until set, unlike CommissionSlab's boxed
     * percent, which reads null.
     */
    public boolean percent;
    public boolean slab;
    public int providerCode;

    public String getCommission() {
        return commission;
    }

    public String getProviderName() {
        return providerName;
    }

    public List<CommissionSlab> getSlabs() {
        return slabs;
    }

    public int getSlabCount() {
        return slabCount;
    }

    public boolean isPercent() {
        return percent;
    }

    public boolean isSlab() {
        return slab;
    }

    public void setCommission(String arg) {
        this.commission = arg;
    }

    public void setPercent(boolean arg) {
        this.percent = arg;
    }

    public void setSlab(boolean arg) {
        this.slab = arg;
    }

    public void setProviderCode(int arg) {
        this.providerCode = arg;
    }

    public void setProviderName(String arg) {
        this.providerName = arg;
    }

    public void setSlabs(List<CommissionSlab> arg) {
        this.slabs = arg;
    }

    public void setSlabCount(int arg) {
        this.slabCount = arg;
    }
}
