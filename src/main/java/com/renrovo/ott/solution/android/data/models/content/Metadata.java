package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;
import com.google.gson.JsonElement;

/**
 * This class is used to deserialize the json from the server
 */
public class Metadata extends BaseModel
{
    /**
     * Kept as a raw gson tree, so its structure is not fixed by this class.
     */
    public JsonElement tracking;
}
