/*
 * Every hook except setDvrType receives the player and an IDivaPlayerTimeResolver, so a behaviour
 * can reason in milliseconds through the resolver while still returning positions of type P. The
 * DVR type arrives on its own, so an implementation must keep it if later hooks need it.
 */
package com.renrovo.playback.interfaces;

import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;

/**
 * How the player behaves for a kind of video (live, VOD, trimmed chapters, ...). DivaPlayer calls
 * these at its moments and lets the behaviour allow play, adjust seek targets and reshape the time
 * frame.
 */
public interface IDivaPlayerBehavior<P> {
    /**
     * The source is ready; the startup position is set. Autoplay starts here.
     */
    void onPlayerReady(IDivaPlayerControl<P> player, IDivaPlayerTimeResolver<P> resolver);

    /** The activity went to the background. */
    void onPlayerSuspend(IDivaPlayerControl<P> player, IDivaPlayerTimeResolver<P> resolver);

    /** Another player activity was opened on top. */
    void onPlayerBuried(IDivaPlayerControl<P> player, IDivaPlayerTimeResolver<P> resolver);

    /**
     * Back in the foreground, with the context and status saved when it left; position, if not
     * null, is where to resume.
     */
    void onPlayerResume(IDivaPlayerControl<P> player, DivaPlayerContext<P> oldContext, PlayerStatus oldStatus,
                        IDivaPlayerTimeResolver<P> resolver, boolean wasBuried, Long position);

    void onVideoEnded(IDivaPlayerControl<P> player, IDivaPlayerTimeResolver<P> resolver);

    /**
     * The position actually sought when position is asked for.
     */
    P onSeekCalled(IDivaPlayerControl<P> player, P position, IDivaPlayerTimeResolver<P> resolver);

    /**
     * Returns true to permit play. The player and resolver are passed so the decision can depend
     * on the current position or time frame.
     */
    boolean onCanPlay(IDivaPlayerControl<P> player, IDivaPlayerTimeResolver<P> resolver);

    /**
     * The DVR type of the source: 1 full, 2 limited, 3 none.
     */
    void setDvrType(int dvrType);

    /**
     * The time frame to publish for the one the player measured.
     */
    DivaPlayerContext<P> onUpdateTimes(IDivaPlayerControl<P> player, DivaPlayerContext<P> context, IDivaPlayerTimeResolver<P> resolver);
}
