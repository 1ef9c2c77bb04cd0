/*
 * Holds help links and setting items; the copy constructor rebuilds both lists.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Temporary configuration holding help links and settings
 */
public class TempConfig extends BaseModel {
    public List<Url> help;
    public List<SettingItem> settings;

    public TempConfig() {
    }

    /**
     * Deep copy of both lists, copying each Url and SettingItem through its own copy constructor;
     * a null list in the source stays null in the copy.
     */
    public TempConfig(TempConfig item) {
        if (item != null) {

            if (item.help != null) {
                this.help = new ArrayList<>();
                for (Url url : item.help) {
                    this.help.add(new Url(url));
                }
            }

            if (item.settings != null) {
                this.settings = new ArrayList<>();
                for (SettingItem setting : item.settings) {
                    this.settings.add(new SettingItem(setting));
                }
            }
        }
    }
}
