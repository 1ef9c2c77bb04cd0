/*
 * Holds one play-by-play timeline entry for display: its timing, text, navigation, sticky and list
 * flags, an image reference, video reference data and colours. Most fields are fixed at
 * construction, but the image bitmap and two commands can be replaced later. The multicam and seek
 * actions are handed to ICommand objects. These start as ICommand.empty and fall back to it on
 * null, so the can and do methods always have a command to call. Equality and hashing cover the
 * same sixteen fields, including the replaceable bitmap and commands.
 */
package com.renrovo.playbyplay.model;

import android.graphics.Bitmap;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.binding.interfaces.ICommand;

import org.joda.time.Instant;

public class PlayByPlay
{
	private final Instant eventTime;
	private final int seekoffset;
	private final String eventTimeRepresentation;
	private final String description;
	private final int imageResource;
	private Bitmap imageBitmap;
	private boolean bitmapNull;
	private final boolean navigable;
	private final boolean listMarker;
	private final boolean sticky;
	private final String subType;
	
	private final int priority;
	private final String videoRef;
	private final String videoRefVersion;
	
	private ICommand multicamCommand;
	private ICommand seekCommand;	

	private final boolean multicamEnabled;
	private final boolean multicam360Enabled;


	/**
	 * The three flags arrive in the order navigable, sticky, listmarker. The factory derives them
	 * from the letters s, m and l of the entry's mode, so mode "sl" gives navigable true, sticky
	 * false and listMarker true. Both commands start as ICommand.empty until a setter installs
	 * real ones.
	 */
	public PlayByPlay(Instant eventTime, int seekoffset, String eventtimerepresentation, String description, boolean navigable, boolean sticky, boolean listmarker, int imageResource, String subtype, int priority, String videoref, String videoRefVersion, boolean multicamEnabled, boolean multicam360Enabled,ColorsViewModel colors, String eventTypeIcon) {
        this.eventTime = eventTime;
        this.eventTimeRepresentation = eventtimerepresentation;
        this.description = description;
        this.imageResource = imageResource;
        this.navigable = navigable;
        this.sticky = sticky;
        this.seekoffset = seekoffset;
        this.listMarker=listmarker;
        this.subType=subtype;
        this.priority=priority;
        this.videoRef=videoref;
        this.videoRefVersion=videoRefVersion;
        this.multicamCommand = ICommand.empty;
        this.seekCommand = ICommand.empty;
        this.colors = colors;
        this.eventTypeIcon = eventTypeIcon;
        this.multicam360Enabled = multicam360Enabled;
        this.multicamEnabled = multicamEnabled;
	}
	
	private ColorsViewModel colors;
	private final String eventTypeIcon;

	public ColorsViewModel getColors() {
		return colors;
	}
	
	
	public Instant getEventTime() {
		return eventTime;
	}

	public String getEventTimeRepresentation() {
		return eventTimeRepresentation;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Boxes the stored int, so the result is never null.
	 */
	public Integer getImageResource() {
		return imageResource;
	}
	
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

    /**
     * The bitmap takes part in equals and hashCode, so setting it changes both results. Set it
     * before the entry is used as a key in a hash-based collection.
     */
    public void setImageBitmap(Bitmap imageBitmap)
    {
        this.imageBitmap = imageBitmap;
    }

	public String getEventTypeIcon() {
		return eventTypeIcon;
	}

    /**
     * Computed from the current bitmap on each call, so it turns false as soon as setImageBitmap
     * receives a non-null bitmap.
     */
    public Boolean isBitmapNull(){
        return imageBitmap == null;
    }
	
	public Boolean isNavigable(){
		return this.navigable;
	}
	public Boolean isSticky(){
		return this.sticky;
	}
	
	public Boolean isListMarker() {
		return this.listMarker;
	}
	public String getSubtype() {
		return this.subType;
	}
	public String getVideoRef() {
		return this.videoRef;
	}
	public String getVideoRefVersion() {
		return this.videoRefVersion;
	}
	public int getSeekoffset() {
		return this.seekoffset;
	}
	/**
	 * True only with a non-empty videoRef, multicam enabled and 360 disabled. Because the 360
	 * check requires multicam360Enabled and this one requires its absence, at most one of the two
	 * is true for any entry.
	 */
	public boolean isMulticamPresent() {		
	    return this.videoRef != null && !this.videoRef.equals("") && this.multicamEnabled && !multicam360Enabled;
    }

    /**
     * Does not look at multicamEnabled. The factory sets the 360 flag only when the base multicam
     * setting is also on.
     */
    public boolean isMulticam360Present() {     
        return this.videoRef != null && !this.videoRef.equals("") && multicam360Enabled;
    }
	/**
	 * An empty string means there is no time to show. eventTimeRepresentation must be non-null
	 * here, or the equals call throws.
	 */
	public boolean isTimeRepresentationPresent() {
		return !this.eventTimeRepresentation.equals("");
	}

	public boolean canOpenMulticam() {

	    return multicamCommand.canExecute(this);
    }

    /**
     * Runs the command without consulting canOpenMulticam, so callers that need the guard must
     * check it first.
     */
    public void doOpenMulticam() {
        multicamCommand.execute(this);
    }

    public boolean canSeekTo() {
        return seekCommand.canExecute(this);
    }

    public void doSeekTo(){
        seekCommand.execute(this);
    }

    /**
     * A null argument resets the field to ICommand.empty, keeping the rule that the command field
     * is never null.
     */
    public void setMulticamCommand(ICommand multicamCommand) {

        if(multicamCommand == null){
            this.multicamCommand = ICommand.empty;
        }else{
            this.multicamCommand = multicamCommand;
        }
    }

    public ICommand getMulticamCommand() {
        return multicamCommand;
    }

    public void setSeekCommand(ICommand seekCommand) {

        if(seekCommand == null){
            this.seekCommand = ICommand.empty;
        }else{
            this.seekCommand = seekCommand;
        }
    }

    public ICommand getSeekCommand() {
        return seekCommand;
    }

    /**
     * Compares the primitive fields first, then compares nullable references pairwise.
     * eventTypeIcon and the two multicam flags take no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayByPlay that = (PlayByPlay) o;

        if (imageResource != that.imageResource) return false;
        if (navigable != that.navigable) return false;
        if (sticky != that.sticky) return false;
        if (listMarker != that.listMarker) return false;
        if (priority != that.priority) return false;
        if (seekoffset != that.seekoffset) return false;
        if (subType != null ? !subType.equals(that.subType) : that.subType != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (eventTimeRepresentation != null ? !eventTimeRepresentation.equals(that.eventTimeRepresentation) : that.eventTimeRepresentation != null)
            return false;
        if (eventTime != null ? !eventTime.equals(that.eventTime) : that.eventTime != null)
            return false;
        if (imageBitmap != null ? !imageBitmap.equals(that.imageBitmap) : that.imageBitmap != null)
            return false;
        if (videoRef != null ? !videoRef.equals(that.videoRef) : that.videoRef != null)
            return false;
        if (videoRefVersion != null ? !videoRefVersion.equals(that.videoRefVersion) : that.videoRefVersion != null)
            return false;
        if (multicamCommand != null ? !multicamCommand.equals(that.multicamCommand) : that.multicamCommand != null)
            return false;
        if (seekCommand != null ? !seekCommand.equals(that.seekCommand) : that.seekCommand != null)
            return false;
        return !(colors != null ? !colors.equals(that.colors) : that.colors != null);

    }

    /**
     * Folds the same fields that equals uses with the multiplier 31, so equal entries hash
     * equally. A null reference contributes 0, and a boolean contributes 1 or 0.
     */
    @Override
    public int hashCode() {
        int result = subType != null ? subType.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (eventTimeRepresentation != null ? eventTimeRepresentation.hashCode() : 0);
        result = 31 * result + (eventTime != null ? eventTime.hashCode() : 0);
        result = 31 * result + imageResource;
        result = 31 * result + (imageBitmap != null ? imageBitmap.hashCode() : 0);
        result = 31 * result + (navigable ? 1 : 0);
        result = 31 * result + (sticky ? 1 : 0);
        result = 31 * result + (listMarker ? 1 : 0);
        result = 31 * result + priority;
        result = 31 * result + (videoRef != null ? videoRef.hashCode() : 0);
        result = 31 * result + (videoRefVersion != null ? videoRefVersion.hashCode() : 0);
        result = 31 * result + seekoffset;
        result = 31 * result + (multicamCommand != null ? multicamCommand.hashCode() : 0);
        result = 31 * result + (seekCommand != null ? seekCommand.hashCode() : 0);
        result = 31 * result + (colors != null ? colors.hashCode() : 0);
        return result;
    }

    /**
     * Lists only the main display fields, leaving out video, command and colour data.
     */
    @Override
    public String toString()
    {
        return "PlayByPlay [eventTime=" +eventTime+
                ", eventTimeRepresentation=" + eventTimeRepresentation +
                ", description=" + description +
                ", imageResource=" + imageResource +
                ", navigable=" + navigable +
                ", listMarker=" + listMarker +
                ", sticky=" + sticky +
                ", subType=" + subType +
                "]";
    }
}
