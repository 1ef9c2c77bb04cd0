/*
 * Represents a link with a relation, a target and a string-to-string parameter map. The copy
 * constructor rebuilds the map entry by entry.
 */
package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to deserialize the json from the server
 */
public class Link extends BaseModel
{
    public String rel;

    public String href;

    public Map<String, String> pars;

    public Link() {}

    public Link(Link source)
    {
        if (source != null)
        {
            rel = source.rel;
            href = source.href;

            if (source.pars != null)
            {
                pars = new HashMap<>();

                // Entries are put into a new HashMap, so the copy's iteration order need not match
                // the source's.
                for(Map.Entry<String, String> parsVal : source.pars.entrySet())
                {
                    pars.put(new String(parsVal.getKey()), new String(parsVal.getValue()));
                }
            }
        }
    }
}
