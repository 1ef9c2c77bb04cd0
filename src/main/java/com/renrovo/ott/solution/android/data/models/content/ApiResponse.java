/*
 * Holds a deserialized content response: build info, an id, tracking metadata and a list of
 * sections. The copy constructor deep-copies the section tree, so callers can change the copy
 * without touching the source.
 */
package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to deserialize the json from the server
 */
public class ApiResponse extends BaseModel
{
    public Metadata metadata;

    public String buildDate;

    public String version;

    public String id;

    public List<Section> sections;

    public ApiResponse() { }

    /**
     * A null source leaves every field null. The metadata object is shared with the source, not
     * duplicated.
     */
    public ApiResponse(ApiResponse source)
    {
        if (source != null)
        {
            buildDate = source.buildDate;
            version = source.version;
            id = source.id;

            if (source.sections != null)
            {
                sections = new ArrayList<>();

                for (Section section : source.sections)
                {
                    sections.add(new Section(section));
                }
            }

            metadata = source.metadata;
        }
    }
}
