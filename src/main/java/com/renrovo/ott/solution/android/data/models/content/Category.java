package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

/**
 * This class is used to deserialize the json from the server
 */
public class Category extends BaseModel
{
    public String id;

    public String description;

    public String type;

    public Category() {}

    /**
     * The source must not be null; all three fields are copied as they stand.
     */
    public Category(Category source)
    {
        id = source.id;
        description = source.description;
        type = source.type;
    }
}
