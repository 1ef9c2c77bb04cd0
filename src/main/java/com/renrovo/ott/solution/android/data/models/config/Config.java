/*
 * Top-level configuration: a version string plus a list of environments that Gson reads from the
 * enviroment key.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Config extends BaseModel {
    public String version;
    @SerializedName("enviroment")
    public List<Environment> environments;

    public Config() {
    }

    /**
     * Deep copy: each Environment is copied through its own copy constructor into a new list. A
     * null source or a null list leaves the fields null.
     */
    public Config(Config item) {
        if (item != null) {
            this.version = item.version;
            if (item.environments != null) {
                this.environments = new ArrayList<>();
                for (Environment environment : item.environments) {
                    this.environments.add(new Environment(environment));
                }
            }
        }
    }
}
