/*
 * Declares the playback controls a player offers over a position type P: startup position, play,
 * pause, seek and live play, volume, visibility, view registration and foreground or buried
 * notices. It also inherits the INotifyPropertyChanged and IDisposable contracts.
 */
package com.renrovo.playback.interfaces;

import android.view.View;

import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.DivaPlayerContext;
import com.renrovo.playback.PlayerStatus;

public interface IDivaPlayerControl<P> extends INotifyPropertyChanged, IDisposable {
	DivaPlayerContext<P> getPlayerContext();
	IDivaPlayerBehaviorSelector<P> getPlayerBehaviorSelector();
    void setPlayerBehaviorSelector(IDivaPlayerBehaviorSelector<P> behaviorSelector);

    P getStartupPosition();
    void setStartupPosition(final P initialPosition);

    boolean isLive();
    PlayerStatus getPlayerStatus();

    boolean isBuffering();

    void reset();

    void playAt(final P position, final boolean bOnlyPlayIfDirtyOrInTheOverlap);
	void play();
	void playLive();
	void pause();
	void seek(final P newValue);
	void seek360(final P newValue);
	void setVolume(float value);
	void setVisible(boolean value);
	void endPlay();
	void resetVideoData();
	void enabledVr();
	void endPlay(boolean live);

	void registerView(View surfaceView);

	/**
	 * pausePosition is a boxed Long, so a caller can pass null instead of a position.
	 */
	void divaOnForeground(Long pausePosition);
	void divaOnBuried();

	boolean askCapabilityVideoPlugin(CapabilityVideoPlugin c);
}
