/*
 * Describes one marker for TimelineMarkersDrawable: a fractional position that the drawable
 * multiplies by its width, an image source, a start game time and an event type. The image comes
 * from a bitmap set after construction when present. Otherwise it comes from imageResource, used
 * as a drawable id when isView is false. When isView is true, imageResource is a layout id whose
 * inflated view the renderer fills.
 */
package com.renrovo.timeline.models;

import android.graphics.Bitmap;

import com.renrovo.timeline.drawables.IViewRendererFromTimelineMarker;

/**
 * it represent a single marker element of the TimelineMarkersDrawable collection
 */
public class TimelineMarker
{
    /**
     * Fraction of the bar width; the drawable centers the image on position times width.
     */
    private final float normalPosition;
    private final String startGameTime;
    private final int imageResource;
    private final String eventType;
    /**
     * The only mutable image field; when set, the drawable uses it instead of the resource id.
     */
    private Bitmap imageBitmap;

    private final boolean isView;
    /**
     * Builds the marker's view from the inflated layout; when null, a view marker draws nothing.
     */
    private IViewRendererFromTimelineMarker classCreator;

    public TimelineMarker(float normalPosition, int imageResource, String startGameTime0,boolean isView,IViewRendererFromTimelineMarker creator,String evType)
    {
        this.normalPosition = normalPosition;
        this.imageResource = imageResource;
        this.startGameTime = startGameTime0;
        this.isView = isView;
        this.classCreator = creator;
        this.eventType = evType;
    }

    public String getStartGameTime() {
        return this.startGameTime;
    }

    public float getPosition()
    {
        return normalPosition;
    }

    public void setImageBitmap(Bitmap x) { this.imageBitmap = x;}

    public Bitmap getImageBitmap(){ return this.imageBitmap; }

    public String getEventType() {
        return eventType;
    }

    public int getImageResource()
    {
        return imageResource;
    }

    public boolean isView(){
        return this.isView;
    }

    public IViewRendererFromTimelineMarker getClassCreator(){
        return this.classCreator;
    }

    /**
     * Comparing getClass keeps subclass instances unequal to this class, and eventType is not
     * compared. Since imageBitmap is compared and hashed, setImageBitmap changes equality and
     * hash, so a marker must not be changed while it is a key in a hash-based collection.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        TimelineMarker that = (TimelineMarker) o;

        if (Float.compare(that.normalPosition, normalPosition) != 0)
            return false;
        if (imageResource != that.imageResource)
            return false;
        if (isView != that.isView)
            return false;
        if (imageBitmap != null ? !imageBitmap.equals(that.imageBitmap) : that.imageBitmap != null)
            return false;
        if (classCreator != null ? !classCreator.equals(that.classCreator) : that.classCreator != null)
            return false;
        return startGameTime != null ? startGameTime.equals(that.startGameTime) : that.startGameTime == null;

    }

    @Override
    public int hashCode()
    {
        // Same field set as equals; +0.0f and -0.0f both contribute 0.
        int result = (normalPosition != +0.0f ? Float.floatToIntBits(normalPosition) : 0);
        result = 31 * result + (imageBitmap != null ? imageBitmap.hashCode() : 0);
        result = 31 * result + imageResource;
        result = 31 * result + (classCreator != null ? classCreator.hashCode() : 0);
        result = 31 * result + (startGameTime != null ? startGameTime.hashCode() : 0);
        result = 31 * result + (isView ? 1 : 0);
        return result;
    }
}
