/*
 * Gson maps the JSON keys named in the annotations onto these fields; user, selectedProduct and
 * vocabulary stay as raw JsonElement trees, while custom holds flat string pairs.
 */
package com.renrovo.im.ott.android.common.onboarding.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AppData extends BaseModel {
    @SerializedName("user")
    public JsonElement user;
    @SerializedName("selectedProduct")
    public JsonElement selectedProduct;
    @SerializedName("custom")
    public HashMap<String, String> custom;
    @SerializedName("vocabulary")
    public JsonElement vocabulary;
}
