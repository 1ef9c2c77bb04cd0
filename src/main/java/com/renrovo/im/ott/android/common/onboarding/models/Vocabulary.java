/*
 * Gson model of the vocabulary reply; it maps the nested modules and wordList keys onto public
 * fields.
 */
package com.renrovo.im.ott.android.common.onboarding.models;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the vocabulary URL: {"modules":{"wordList":<any JSON>}}. The word list is passed to
 * the onboarding page untouched, as AppData.vocabulary.
 */
public class Vocabulary extends BaseModel {
    @SerializedName("modules")
    public Modules modules;

    public static class Modules extends BaseModel {
        /**
         * Kept as a raw JsonElement, so any JSON shape is accepted without a typed model.
         */
        @SerializedName("wordList")
        public JsonElement wordList;
    }
}
