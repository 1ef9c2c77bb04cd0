/*
 * Holds token data read by Gson under the keys in the annotations; newInstance fills all four
 * fields in one call instead of going through JSON.
 */
package com.renrovo.im.ott.android.common.onboarding.models;

import com.google.gson.annotations.SerializedName;

/**
 * Token contenuto in AppData
 * */
public class AppDataUser extends BaseModel {
    @SerializedName("accessToken")
    public String accessToken;
    @SerializedName("tokenType")
    public String tokenType;
    /**
     * Boxed Integer rather than int, so an absent key can stay null instead of reading as 0.
     */
    @SerializedName("expiresIn")
    public Integer expiresIn;
    @SerializedName("refreshToken")
    public String refreshToken;


    /**
     * Copies each argument into its field unchecked, so a null argument leaves that field null.
     */
    public static AppDataUser newInstance(String accessToken, String tokenType, Integer expiresIn, String refreshToken) {
        AppDataUser instance = new AppDataUser();
        instance.accessToken = accessToken;
        instance.tokenType = tokenType;
        instance.expiresIn = expiresIn;
        instance.refreshToken = refreshToken;
        return instance;
    }
}
