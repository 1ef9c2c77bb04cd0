/*
 * Groups a titled, typed list of items. The copy constructor deep-copies each item, which is how
 * ApiResponse's copy reaches the leaves of the content tree.
 */
package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to deserialize the json from the server
 */
public class Section extends BaseModel
{
    public String id;

    public String type;

    public String title;

    public String subtitle;

    public String description;

    public List<Item> items;

    // ctr used by gson
    public Section() { }

    /**
     * A null items list stays null. Each Item copy keeps its section reference pointing at the
     * original section, not at this copy.
     */
    public Section(Section source)
    {
        if (source != null)
        {
            id = source.id;
            type = source.type;
            title = source.title;
            subtitle = source.subtitle;
            description = source.description;

            if (source.items != null)
            {
                items = new ArrayList<>();

                for (Item item : source.items)
                {
                    items.add(new Item(item));
                }
            }
        }
    }
}
