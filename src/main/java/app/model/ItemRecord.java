package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * value7 starts as an empty list; value2 has a setter but no getter.
 */
public class ItemRecord {
    public String value4;
    public String value1;
    public List<FlagRecord> value7 = new ArrayList<>();
    public int value6;
    public boolean value3;
    public boolean value5;
    public int value2;

    public String getValue4() {
        return value4;
    }

    public String getValue1() {
        return value1;
    }

    public List<FlagRecord> getValue7() {
        return value7;
    }

    public int getValue6() {
        return value6;
    }

    public boolean getValue3() {
        return value3;
    }

    public boolean getValue5() {
        return value5;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue3(boolean arg) {
        this.value3 = arg;
    }

    public void setValue5(boolean arg) {
        this.value5 = arg;
    }

    public void setValue2(int arg) {
        this.value2 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue7(List<FlagRecord> arg) {
        this.value7 = arg;
    }

    public void setValue6(int arg) {
        this.value6 = arg;
    }

    public void setProviderName(String arg) {
        this.value1 = arg;
    }

    public void setProviderCode(int arg) {
        this.value2 = arg;
    }

    public void setPercent(boolean arg) {
        this.value3 = arg;
    }

    public void setCommission(String arg) {
        this.value4 = arg;
    }

    public void setSlab(boolean arg) {
        this.value5 = arg;
    }

    public void setSlabCount(int arg) {
        this.value6 = arg;
    }

    public void setSlabs(List<FlagRecord> arg) {
        this.value7 = arg;
    }

    public String getProviderName() {
        return value1;
    }

    public boolean isPercent() {
        return value3;
    }

    public String getCommission() {
        return value4;
    }

    public boolean isSlab() {
        return value5;
    }

    public List<FlagRecord> getSlabs() {
        return value7;
    }
}
