/*
 * Holds one tap-bar timeline event: its text, game time, event instant, image, colors, video
 * reference and seek offset. The constructor turns the two multicam acceptance flags into display
 * flags and an upper-cased caption from the vocabulary. The multicam presence checks combine those
 * flags with a non-empty video reference. Opening multicam and seeking go through replaceable
 * commands that start as ICommand.empty; each can method calls the command's canExecute and each
 * do method its execute, both with this entry as the argument.
 */
package com.renrovo.timeline.models;

import android.graphics.Bitmap;

import com.renrovo.colors.ColorsViewModel;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.Instant;

public class TimelineTapBarEntry
{
    private final Instant eventTime;
    private final String text;
    private final String gameTime;
    private final int imageResource;
    private Bitmap imageBitmap;
    private final String subtype;
    private final String eventTypeIcon;
    private final String videoRef;
    private final String videoRefVersion;
    private ColorsViewModel colors;
    private final int seekOffset;

    // not final: these are calculated fields derived from multicamAccepted and multicam360Accepted
    private boolean multicam;
    private boolean multicam360;
    private boolean clips360;

    /**
     * Raw acceptance flags as passed in; they decide the caption and display flags once, in the
     * constructor.
     */
    private final boolean multicamAccepted;
    private final boolean multicam360Accepted;

    private final boolean navigable;

    /**
     * Stays null when neither acceptance flag is true.
     */
    private String multicamCaption;

    private ICommand multicamCommand;
    private ICommand seekCommand;

    public TimelineTapBarEntry(String text, int seekOffset, String gameTime, Instant eventTime, int imageResource, String subtype,
                               String videoRef,String videoRefVersion, boolean multicamAccepted, boolean multicam360Accepted,
                               boolean navigable, IVocabulary vocabulary, ColorsViewModel colors, String eventTypeIcon)
    {
        this.eventTime = eventTime;
        this.text = text;
        this.gameTime = gameTime;
        this.imageResource = imageResource;
        this.subtype = subtype;
        this.videoRef = videoRef;
        this.seekOffset = seekOffset;
        this.videoRefVersion = videoRefVersion;
        // Commands start as ICommand.empty, so the can and do methods never reach a null command.
        this.multicamCommand = ICommand.empty;
        this.seekCommand = ICommand.empty;
        this.navigable = navigable;
        this.multicamAccepted = multicamAccepted;
        this.multicam360Accepted = multicam360Accepted;
        this.colors = colors;
        this.eventTypeIcon = eventTypeIcon;
        // Example: 360 accepted but multicam not gives the diva_360clips caption and only
        // clips360, so isMulticam360Present can be true while isMulticamPresent is false. Both
        // accepted set multicam and multicam360 together. The vocabulary is only read in these
        // branches, so it may be null only when both flags are false.
        if (multicam360Accepted && !multicamAccepted)
        {
            this.setMulticamCaption(vocabulary.getWord("diva_360clips").toUpperCase());
            clips360 = true;
        }
        else if (multicam360Accepted && multicamAccepted)
        {
            this.setMulticamCaption(vocabulary.getWord("diva_360multicam").toUpperCase());
            multicam360 = true;
            multicam = true;
        }
        else if (multicamAccepted)
        {
            this.setMulticamCaption(vocabulary.getWord("diva_multicam").toUpperCase());
            multicam = true;
        }

    }
    public Instant getEventTime()
    {
        return eventTime;
    }

    public String getText()
    {
        return text;
    }

    public String getGameTime() {
        return gameTime;
    }

    public int getImageResource()
    {
        return imageResource;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap x) {
        this.imageBitmap = x;
    }

    /**
     * Returns true when no bitmap is set.
     */
    public boolean isBitmapNull() { return this.imageBitmap == null ;   }

    public boolean isTimePresent(){
        // gameTime must be non-null; an empty string means no time is shown.
        return !gameTime.equals("");
    }

    public String getSubtype(){
        return subtype;
    }

    public String getEventTypeIcon(){
        return eventTypeIcon;
    }

    public String getVideoRef() {
        return videoRef;
    }

    public String getVideoRefVersion() {
        return videoRefVersion;
    }

    public int getSeekoffset() {
        return seekOffset;
    }

    public ColorsViewModel getColors(){
        return this.colors;
    }

    public boolean isMulticamPresent(){
        // A null or empty videoRef hides multicam even when a flag was accepted.
        return this.videoRef != null && !this.videoRef.equals("") && this.multicam;
    }

    public boolean isMulticam360Present(){
        // True for the 360 multicam case and for the 360 clips-only case.
        return this.videoRef != null && !this.videoRef.equals("") && (this.multicam360 || this.clips360);
    }

    public boolean isNavigable(){
        return this.navigable;
    }

    public String getMulticamCaption(){
        return this.multicamCaption;
    }

    private void setMulticamCaption(String x){
        if(this.multicamCaption != x){
            this.multicamCaption = x;
        }
    }

    /**
     * Result comes wholly from the current multicam command, given this entry.
     */
    public boolean canOpenMulticam(){
        return this.multicamCommand.canExecute(this);
    }

    public void doOpenMulticam(){
        this.multicamCommand.execute(this);
    }

    public boolean canSeekTo(){
        return this.seekCommand.canExecute(this);
    }

    public void doSeekTo(){
        this.seekCommand.execute(this);
    }

    public void setMulticamCommand(ICommand comm){
        // Null maps back to ICommand.empty, keeping the field non-null for the can and do methods.
        if(comm == null)
            this.multicamCommand = ICommand.empty;
        else
            this.multicamCommand = comm;
    }

    public ICommand getMulticamCommand(){
        return this.multicamCommand;
    }

    public void setSeekCommand(ICommand comm){
        if(comm == null)
            this.seekCommand = ICommand.empty;
        else
            this.seekCommand = comm;
    }

    public ICommand getSeekCommand(){
        return this.seekCommand;
    }

    /**
     * Compares image resource, navigable, seek offset, event time, text, game time, subtype, video
     * reference, version and caption. Colors, icon, bitmap, commands and the flags are ignored,
     * though the caption follows the flag combination.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof TimelineTapBarEntry)) return false;

        TimelineTapBarEntry that = (TimelineTapBarEntry) o;

        if (imageResource != that.imageResource) return false;
        if (navigable != that.navigable) return false;
        if (seekOffset != that.seekOffset) return false;
        if (eventTime != null ? !eventTime.equals(that.eventTime) : that.eventTime != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (gameTime != null ? !gameTime.equals(that.gameTime) : that.gameTime != null) return false;
        if (subtype != null ? !subtype.equals(that.subtype) : that.subtype != null) return false;
        if (videoRef != null ? !videoRef.equals(that.videoRef) : that.videoRef != null) return false;
        if (videoRefVersion != null ? !videoRefVersion.equals(that.videoRefVersion) : that.videoRefVersion != null)
            return false;
        return multicamCaption != null ? multicamCaption.equals(that.multicamCaption) : that.multicamCaption == null;

    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the fields equals compares, so equal entries hash alike.
        int result = eventTime != null ? eventTime.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (gameTime != null ? gameTime.hashCode() : 0);
        result = 31 * result + imageResource;
        result = 31 * result + (subtype != null ? subtype.hashCode() : 0);
        result = 31 * result + (videoRef != null ? videoRef.hashCode() : 0);
        result = 31 * result + (videoRefVersion != null ? videoRefVersion.hashCode() : 0);
        result = 31 * result + (navigable ? 1 : 0);
        result = 31 * result + seekOffset;
        result = 31 * result + (multicamCaption != null ? multicamCaption.hashCode() : 0);
        return result;
    }
}
