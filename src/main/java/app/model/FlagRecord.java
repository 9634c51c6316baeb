package app.model;

/**
 * Not a BaseModel, so it is not Serializable; boxed fields allow null for absent values.
 */
public class FlagRecord {
    public String value4;
    public Boolean value3;
    public Integer value2;
    public Integer value1;

    public String getValue4() {
        return value4;
    }

    public Boolean getValue3() {
        return value3;
    }

    public Integer getValue2() {
        return value2;
    }

    public Integer getValue1() {
        return value1;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue3(Boolean arg) {
        this.value3 = arg;
    }

    public void setValue2(Integer arg) {
        this.value2 = arg;
    }

    public void setValue1(Integer arg) {
        this.value1 = arg;
    }

    public void setMin(Integer arg) {
        this.value1 = arg;
    }

    public void setMax(Integer arg) {
        this.value2 = arg;
    }

    public void setPercent(Boolean arg) {
        this.value3 = arg;
    }

    public void setCommission(String arg) {
        this.value4 = arg;
    }

    public Integer getMin() {
        return value1;
    }

    public Integer getMax() {
        return value2;
    }

    public Boolean getPercent() {
        return value3;
    }

    public String getCommission() {
        return value4;
    }
}
