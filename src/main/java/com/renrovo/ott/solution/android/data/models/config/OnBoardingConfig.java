/*
 * Gson-mapped on-boarding settings: vocabulary and teaser URLs, an account value and a schema,
 * read from the keys vocabolary_url, teaser, my_account and schema.
 */
package com.renrovo.ott.solution.android.data.models.config;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class OnBoardingConfig extends BaseModel {
    @SerializedName("vocabolary_url")
    public String vocabolaryUrl;
    @SerializedName("teaser")
    public String teaserUrl;
    @SerializedName("my_account")
    public String myAccount;
    public String schema;

    public OnBoardingConfig() {
    }

    /**
     * Copies the vocabulary URL, the teaser URL and the schema; a null source leaves every field
     * null.
     */
    public OnBoardingConfig(OnBoardingConfig item) {
        if (item != null) {
            this.vocabolaryUrl = item.vocabolaryUrl;
            this.teaserUrl = item.teaserUrl;
            this.schema = item.schema;
        }
    }
}
