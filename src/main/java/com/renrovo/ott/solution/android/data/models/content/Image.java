/*
 * Describes one image reference (rel, href, type and target platforms), with a copy constructor
 * that rebuilds the platforms list.
 */
package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to deserialize the json from the server
 */
public class Image extends BaseModel
{
    public String rel;

    public String href;

    public List<String> platforms;

    public String type;

    public Image() {}

    /**
     * A null source gives an empty image, and a null platforms list stays null rather than
     * becoming empty.
     */
    public Image(Image source)
    {
        if (source != null)
        {
            rel = source.rel;
            href = source.href;

            if (source.platforms != null)
            {
                platforms = new ArrayList<>();

                for (String platform : source.platforms)
                {
                    platforms.add(new String(platform));
                }
            }

            type = source.type;
        }
    }
}
