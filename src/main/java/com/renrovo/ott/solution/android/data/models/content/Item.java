/*
 * Models one content entry with texts, a category, tags, links and images, plus client-side fields
 * tagged ExcludeSerialization. The copy constructor duplicates the nested category, links and
 * images through their own copy constructors, so a copy can be edited independently. The owning
 * section is carried over by reference.
 */
package com.renrovo.ott.solution.android.data.models.content;

import com.renrovo.ott.solution.android.data.common.ExcludeSerialization;
import com.renrovo.ott.solution.android.data.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to deserialize the json from the server
 */
public class Item extends BaseModel
{
    @ExcludeSerialization
    public int sectionFirstPosition;

    @ExcludeSerialization
    public Section section;

    @ExcludeSerialization
    public boolean isZoomAnimationCheckEnabled = false;

    public String id;

    public String title;

    public String subtitle;

    public String description;

    public Category category;

    public String dateTime;

    public String linkTitle;

    public String stateLabel;

    public List<String> tags;

    public List<Link> links;

    public List<Image> images;

    public boolean isSelected;

    /**
     * CompetitionHubRepository sets this when a stored local notification has the same id as this
     * item.
     */
    public boolean isLocalNotification;

    public Item() { }

    /**
     * Null lists on the source stay null in the copy, and a null source leaves every field at its
     * default.
     */
    public Item(Item source)
    {
        if (source != null)
        {
            id = source.id;
            title = source.title;
            subtitle = source.subtitle;
            description = source.description;

            if (source.category != null)
            {
                category = new Category(source.category);
            }

            dateTime = source.dateTime;
            linkTitle = source.linkTitle;
            stateLabel = source.stateLabel;

            if (source.tags != null)
            {
                tags = new ArrayList<>();

                for (String tag : source.tags)
                {
                    tags.add(new String(tag));
                }
            }

            if (source.links != null)
            {
                links = new ArrayList<>();

                for (Link link : source.links)
                {
                    links.add(new Link(link));
                }
            }

            if (source.images != null)
            {
                images = new ArrayList<>();

                for (Image image : source.images)
                {
                    images.add(new Image(image));
                }
            }

            isSelected = source.isSelected;
            isLocalNotification = source.isLocalNotification;
            sectionFirstPosition = source.sectionFirstPosition;
            // Copied by reference, so the copy still points at the source's section object rather
            // than at any copied section.
            section = source.section;
            isZoomAnimationCheckEnabled = source.isZoomAnimationCheckEnabled;
        }
    }
}
