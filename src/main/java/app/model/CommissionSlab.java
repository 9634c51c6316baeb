/*
 * One commission tier: the commission text, a percent flag, and min and max bounds.
 */
package app.model;

public class CommissionSlab {
    public String commission;
    /**
     * percent, max and min are boxed and start null, so unboxing them unchecked throws
     * NullPointerException.
     */
    public Boolean percent;
    public Integer max;
    public Integer min;

    public String getCommission() {
        return commission;
    }

    public Boolean getPercent() {
        return percent;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public void setCommission(String arg) {
        this.commission = arg;
    }

    public void setPercent(Boolean arg) {
        this.percent = arg;
    }

    public void setMax(Integer arg) {
        this.max = arg;
    }

    public void setMin(Integer arg) {
        this.min = arg;
    }
}
