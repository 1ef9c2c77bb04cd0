/*
 * Serializable request parameters holding a single video id, which Gson writes under the key
 * videoId.
 */
package com.renrovo.ott.solution.android.data.models.auth;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.annotations.SerializedName;

public class AuthorizationParams extends BaseModel {
    @SerializedName("videoId")
    public String videoId;

    /**
     * Builds an instance with only videoId set.
     */
    public static AuthorizationParams newInstance(String videoId) {
        AuthorizationParams ap = new AuthorizationParams();
        ap.videoId = videoId;

        return ap;
    }
}
