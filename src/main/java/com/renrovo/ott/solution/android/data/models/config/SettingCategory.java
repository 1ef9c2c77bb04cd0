/*
 * Serializable category of a setting, with a numeric id, a type and a description.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

public class SettingCategory extends BaseModel {
    public Integer id;
    public String type;
    public String description;

    public SettingCategory() {
    }

    /**
     * Copies all three fields; a null source yields an empty category.
     */
    public SettingCategory(SettingCategory item) {
        if (item != null) {
            this.id = item.id;
            this.type = item.type;
            this.description = item.description;
        }
    }
}
