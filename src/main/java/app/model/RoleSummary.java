/*
 * Holds every figure as text and has only setters, so readers use the public fields. AppData keeps
 * two of these, roleSummary and roleDetail. No field is checked or derived from another.
 */
package app.model;

/**
 * One role's balance summary for a period: opening and closing balance and what moved it.
 */
public class RoleSummary extends BaseModel {
    /**
     * diff is stored as given. It is not computed from closingBalance and expectedClosing, so it
     * can disagree with them.
     */
    public String user, roleName, openingBalance, addBalance, balTransfer, addOldRefund, commission,
            surcharge, totalRecharge, closingBalance, expectedClosing, diff;

    public void setUser(String arg) { this.user = arg; }

    public void setRoleName(String arg) { this.roleName = arg; }

    public void setOpeningBalance(String arg) { this.openingBalance = arg; }

    public void setAddBalance(String arg) { this.addBalance = arg; }

    public void setBalTransfer(String arg) { this.balTransfer = arg; }

    public void setAddOldRefund(String arg) { this.addOldRefund = arg; }

    public void setCommission(String arg) { this.commission = arg; }

    public void setSurcharge(String arg) { this.surcharge = arg; }

    public void setTotalRecharge(String arg) { this.totalRecharge = arg; }

    public void setClosingBalance(String arg) { this.closingBalance = arg; }

    public void setExpectedClosing(String arg) { this.expectedClosing = arg; }

    public void setDiff(String arg) { this.diff = arg; }
}
