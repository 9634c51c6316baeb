/*
 * Holds a form field's id, code, name, label, category and active flag as strings. Six positional
 * fields, value7 to value12, default to the "false", "Select", "dropdown" triple twice.
 */
package app.model;

import com.google.gson.annotations.Expose;

public class FormField extends BaseModel {
    @Expose
    public String activeFlag;
    @Expose
    public String category;
    @Expose
    public String id;
    @Expose
    public String code;
    @Expose
    public String name;
    @Expose
    public String label;
    /**
     * value7 to value12 have no accessors. They can be changed only by direct field access or by
     * Gson.
     */
    @Expose
    public String value7 = "false";
    @Expose
    public String value8 = "Select";
    @Expose
    public String value9 = "dropdown";
    @Expose
    public String value10 = "false";
    @Expose
    public String value11 = "Select";
    @Expose
    public String value12 = "dropdown";

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * activeFlag, label and category can be set but have no getters. Only id, code and name can be
     * read through methods.
     */
    public void setActiveFlag(String arg) {
        this.activeFlag = arg;
    }

    public void setId(String arg) {
        this.id = arg;
    }

    public void setCode(String arg) {
        this.code = arg;
    }

    public void setName(String arg) {
        this.name = arg;
    }

    public void setLabel(String arg) {
        this.label = arg;
    }

    public void setCategory(String arg) {
        this.category = arg;
    }
}
