/*
 * One DTH plan as text: name, box, pack description, amount, plan code and a sixth value. Each
 * field starts null and is set by its setter or directly.
 */
package app.model;

public class DthPlan extends BaseModel {
    public String planName;
    public String boxName;
    public String packDesc;
    /**
     * The amount is text, so any sum or comparison needs parsing first, and a non-numeric value
     * fails there, not here.
     */
    public String amount;
    public String planCode;
    public String value6;

    public String getPackDesc() { return packDesc; }
    public String getAmount() { return amount; }
    public String getBoxName() { return boxName; }
    public String getPlanCode() { return planCode; }
    public String getPlanName() { return planName; }
    public String getValue6() { return value6; }

    public void setPackDesc(String arg) { this.packDesc = arg; }
    public void setAmount(String arg) { this.amount = arg; }
    public void setBoxName(String arg) { this.boxName = arg; }
    public void setPlanCode(String arg) { this.planCode = arg; }
    public void setPlanName(String arg) { this.planName = arg; }
    public void setValue6(String arg) { this.value6 = arg; }
}
