/*
 * Decides how the player reacts to its lifecycle and to seek requests, acting only through the
 * player control and converting positions to milliseconds with the time resolver. Ready starts
 * playback, while suspend and burial both pause a playing player. Resume restores the position and
 * the playing state, and seek requests are clamped to the video's time frame. The other hooks
 * leave things as they are.
 */
package com.renrovo.playback;

import com.renrovo.playback.interfaces.IDivaPlayerBehavior;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;

import org.joda.time.Instant;

/**
 * The base behaviour: plays as soon as the source is ready (a live video without a deep link from
 * its live edge), pauses when the player leaves the screen and plays again when it comes back if
 * it was playing, and keeps seeks within the time frame of the video.
 */
public class DivaPlayerBehavior implements IDivaPlayerBehavior<Instant> {
    /** 1 full, 2 limited, 3 none. */
    private int dvrType = 1;

    @Override
    public void onPlayerReady(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
        // A startup position, or any non-live video, plays through play(); only a live video
        // without a startup position goes to the live edge.
        if (player.getStartupPosition() == null && player.isLive())
            player.playLive();
        else
            player.play();
    }

    @Override
    public void onPlayerSuspend(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
        // Pauses only when playing, so a paused or stopped player is left alone and no extra pause
        // arises.
        if (player.getPlayerStatus() == PlayerStatus.Playing)
            player.pause();
    }

    @Override
    public void onPlayerBuried(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
        onPlayerSuspend(player, resolver);
    }

    @Override
    public void onPlayerResume(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> oldContext, PlayerStatus oldStatus,
                               IDivaPlayerTimeResolver<Instant> resolver, boolean wasBuried, Long position) {
        // The seek comes before play, so playback resumes at the saved position. A null position
        // keeps the player where it is.
        if (position != null)
            player.seek(resolver.convertLongToPosition(position));
        // Only the status before the suspension matters: a player that was paused stays paused.
        if (oldStatus == PlayerStatus.Playing)
            player.play();
    }

    @Override
    public void onVideoEnded(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
    }

    /**
     * Within the start and end of the video; a live video without DVR stays where it is.
     */
    @Override
    public Instant onSeekCalled(IDivaPlayerControl<Instant> player, Instant position, IDivaPlayerTimeResolver<Instant> resolver) {
        DivaPlayerContext<Instant> context = player.getPlayerContext();
        // Live without DVR: the request is dropped by answering with the current position.
        if (player.isLive() && dvrType == 3)
            return context.getCurrentPosition();
        long target = resolver.convertPositionToLong(position);
        long start = resolver.convertPositionToLong(context.getVideoStartPosition());
        long end = resolver.convertPositionToLong(context.getVideoEndPosition());
        // The upper clamp applies only when end lies after start. An end equal to or before start,
        // as with an unknown length, leaves only the lower clamp. Example: with start 1000 and end
        // 5000, 7000 becomes 5000 and 500 becomes 1000.
        if (end > start && target > end)
            target = end;
        if (target < start)
            target = start;
        return resolver.convertLongToPosition(target);
    }

    @Override
    public boolean onCanPlay(IDivaPlayerControl<Instant> player, IDivaPlayerTimeResolver<Instant> resolver) {
        return true;
    }

    @Override
    public void setDvrType(int dvrType) {
        // Only the value 3 is tested here, so any value other than 3 acts like full DVR.
        this.dvrType = dvrType;
    }

    @Override
    public DivaPlayerContext<Instant> onUpdateTimes(IDivaPlayerControl<Instant> player, DivaPlayerContext<Instant> context,
                                                    IDivaPlayerTimeResolver<Instant> resolver) {
        // Returns the context unchanged, so the times stay as the player computed them.
        return context;
    }
}
