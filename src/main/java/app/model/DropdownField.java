/*
 * Describes a selectable field with two optional sub-inputs, stored in fourteen positional string
 * fields that Gson writes under the keys value1 to value14. Named accessors alias those positions.
 * id, name, code, label, active flag, category and account label are value1 to value7. The first
 * sub-input's enabled flag, label and type are value8 to value10, and the second's are value11 to
 * value13. Both access styles share the same field, so setName("x") is then returned by
 * getValue2().
 */
package app.model;

import com.google.gson.annotations.Expose;

public class DropdownField extends BaseModel {
    @Expose
    public String value5;
    @Expose
    public String value6;
    @Expose
    public String value1;
    @Expose
    public String value3;
    @Expose
    public String value2;
    @Expose
    public String value4;
    @Expose
    public String value7;
    /**
     * value8 to value10 start as a disabled first sub-input: enabled "false", label "Select", type
     * "dropdown". value11 to value13 repeat this for the second. Gson uses the no-argument
     * constructor, so a JSON object that omits these keys leaves the defaults in place.
     */
    @Expose
    public String value8 = "false";
    @Expose
    public String value9 = "Select";
    @Expose
    public String value10 = "dropdown";
    @Expose
    public String value11 = "false";
    @Expose
    public String value12 = "Select";
    @Expose
    public String value13 = "dropdown";
    /**
     * value14 defaults to "dropdown". It has a getter but no setter and no named alias.
     */
    @Expose
    public String value14 = "dropdown";

    public String getValue14() {
        return value14;
    }

    public String getValue9() {
        return value9;
    }

    public String getValue10() {
        return value10;
    }

    public String getValue12() {
        return value12;
    }

    public String getValue13() {
        return value13;
    }

    public String getValue5() {
        return value5;
    }

    public String getValue6() {
        return value6;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue3() {
        return value3;
    }

    public String getValue2() {
        return value2;
    }

    public String getValue4() {
        return value4;
    }

    public String getValue7() {
        return value7;
    }

    public String getValue8() {
        return value8;
    }

    public String getValue11() {
        return value11;
    }

    public void setValue9(String arg) {
        this.value9 = arg;
    }

    public void setValue10(String arg) {
        this.value10 = arg;
    }

    public void setValue12(String arg) {
        this.value12 = arg;
    }

    public void setValue13(String arg) {
        this.value13 = arg;
    }

    public void setValue5(String arg) {
        this.value5 = arg;
    }

    public void setValue6(String arg) {
        this.value6 = arg;
    }

    public void setValue1(String arg) {
        this.value1 = arg;
    }

    public void setValue3(String arg) {
        this.value3 = arg;
    }

    public void setValue2(String arg) {
        this.value2 = arg;
    }

    public void setValue4(String arg) {
        this.value4 = arg;
    }

    public void setValue7(String arg) {
        this.value7 = arg;
    }

    public void setValue8(String arg) {
        this.value8 = arg;
    }

    public void setValue11(String arg) {
        this.value11 = arg;
    }

    /**
     * From here on, the named accessors hold no state of their own. Each one reads or writes a
     * positional field: id is value1, name is value2, code is value3, label is value4, activeFlag
     * is value5, category is value6 and accountLabel is value7.
     */
    public String getId() {
        return value1;
    }

    public void setId(String arg) {
        this.value1 = arg;
    }

    public String getName() {
        return value2;
    }

    public void setName(String arg) {
        this.value2 = arg;
    }

    public String getCode() {
        return value3;
    }

    public void setCode(String arg) {
        this.value3 = arg;
    }

    public String getLabel() {
        return value4;
    }

    public void setLabel(String arg) {
        this.value4 = arg;
    }

    public String getActiveFlag() {
        return value5;
    }

    public void setActiveFlag(String arg) {
        this.value5 = arg;
    }

    public String getCategory() {
        return value6;
    }

    public void setCategory(String arg) {
        this.value6 = arg;
    }

    public String getAccountLabel() {
        return value7;
    }

    public void setAccountLabel(String arg) {
        this.value7 = arg;
    }

    /**
     * The one* accessors cover value8 to value10 and the two* accessors cover value11 to value13.
     * Enabled flags are the strings "false" or "true", not booleans, so callers compare them as
     * text.
     */
    public String getOneEnabled() {
        return value8;
    }

    public void setOneEnabled(String arg) {
        this.value8 = arg;
    }

    public String getOneLabel() {
        return value9;
    }

    public void setOneLabel(String arg) {
        this.value9 = arg;
    }

    public String getOneType() {
        return value10;
    }

    public void setOneType(String arg) {
        this.value10 = arg;
    }

    public String getTwoEnabled() {
        return value11;
    }

    public void setTwoEnabled(String arg) {
        this.value11 = arg;
    }

    public String getTwoLabel() {
        return value12;
    }

    public void setTwoLabel(String arg) {
        this.value12 = arg;
    }

    public String getTwoType() {
        return value13;
    }

    public void setTwoType(String arg) {
        this.value13 = arg;
    }
}
