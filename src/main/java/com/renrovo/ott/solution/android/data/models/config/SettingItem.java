/*
 * Either one setting entry or a header entry that titles a group of settings. Gson fills id, name
 * and category, and the flags from default_value, one_signal_tag and is_hidden. isHeader and
 * headerTitle default to false and empty text for normal entries.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class SettingItem extends BaseModel {

    public static final String CATEGORY_NOTIFICATION = "NOTIFICATION";

    public Integer id;
    public String name;
    public SettingCategory category;

    @SerializedName("default_value")
    public Boolean defaultValue;
    @SerializedName("one_signal_tag")
    public String oneSignalTag;
    @SerializedName("is_hidden")
    public Boolean isHidden;

    public Boolean isHeader = false;
    public String headerTitle = "";

    public SettingItem() {
    }

    public SettingItem(SettingItem item) {
        if (item != null) {
            this.id = item.id;
            this.name = item.name;
            // category is shared by reference, not copied.
            this.category = item.category;
            this.defaultValue = item.defaultValue;
            this.oneSignalTag = item.oneSignalTag;
            this.isHidden = item.isHidden;
            this.isHeader = item.isHeader;
            this.headerTitle = item.headerTitle;
        }
    }

    /**
     * Builds a header entry: only isHeader and headerTitle are set, and the other fields stay
     * null.
     */
    public static SettingItem newHeaderInstance(String title) {
        SettingItem ni = new SettingItem();
        ni.isHeader = true;
        ni.headerTitle = title;
        return ni;
    }

    /**
     * True only for a non-null category whose type is non-empty and equals NOTIFICATION ignoring
     * case. For example, the type notification gives true, while a null category or an empty type
     * gives false.
     */
    public boolean isNotification() {
        return category != null && !StringUtils.isEmpty(category.type) && category.type.equalsIgnoreCase(CATEGORY_NOTIFICATION);
    }
}
