package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * value4 starts as an empty list; setValue4 may replace it with null.
 */
public class ItemGroup {
    public String value2;
    public String value1;
    public int value3;
    public List<ItemRecord> value4 = new ArrayList<>();

    public List<ItemRecord> getValue4() {
        return value4;
    }

    public String getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue4(List<ItemRecord> arg) {
        this.value4 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue3(int arg) {
        this.value3 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setProviderType(String arg) {
        this.value1 = arg;
    }

    public void setIcon(String arg) {
        this.value2 = arg;
    }

    public void setProvidersCount(int arg) {
        this.value3 = arg;
    }

    public void setItems(List<ItemRecord> arg) {
        this.value4 = arg;
    }

    public String getProviderType() {
        return value1;
    }

    public List<ItemRecord> getItems() {
        return value4;
    }
}
