/*
 * Defines a media player abstraction made of three parts: numeric error and info codes, one
 * listener interface per kind of player event, and the calls that set a data source, prepare,
 * start, pause, seek, release and query a player. Each listener is attached through its own
 * setter. Player status is exposed as an observable stream of PlayerInfo, next to a setter that
 * takes the same type.
 */
package com.renrovo.playback.interfaces;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.PlayerInfo;
import com.renrovo.playback.TrackInfo;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

public interface IMediaPlayer
{

	/**
	 * These error values and the info values below equal the android.media.MediaPlayer codes of
	 * the same names, so platform codes can be compared against them unchanged.
	 */
	int MEDIA_ERROR_UNKNOWN = 1;
	int MEDIA_ERROR_SERVER_DIED = 100;
	int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	int MEDIA_ERROR_TIMED_OUT = -110;
	int MEDIA_ERROR_MALFORMED = -1007;
	int MEDIA_ERROR_UNSUPPORTED = -1010;
	int MEDIA_ERROR_IO = -1004;

	/**
	 * MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both 1, so a code only has a meaning together
	 * with whether it arrived through onInfo or onError.
	 */
	int MEDIA_INFO_UNKNOWN = 1;
	int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;
	int MEDIA_INFO_NOT_SEEKABLE = 801;
	int MEDIA_INFO_METADATA_UPDATE = 802;
	int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	
	/**
	 * Unlike the other listener interfaces, which each hold a single callback, this one groups
	 * four callbacks that an implementer must all provide.
	 */
	interface OnPreparedListener
	{
		void onPrepared(IMediaPlayer mp);
		
		void onVideoPlay(IMediaPlayer mp);
		
		void onVideoReady(IMediaPlayer mp);
		
		void onCCReady(IMediaPlayer mp);
		
	}

	interface OnCompletionListener
	{
		void onCompletion(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener
	{
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnSeekCompleteListener
	{
		void onSeekComplete(IMediaPlayer mp);
	}

	/**
	 * onError and onInfo each carry two ints, what and extra, and return a boolean, while the
	 * other callbacks return nothing.
	 */
	interface OnErrorListener
	{
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener
	{
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
	
	interface OnVideoSizeChangedListener
	{
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
	}

	void setPlayerInfo(PlayerInfo playerInfo);
	
	IObservable<PlayerInfo> getStatusSubject();

	void setVisible(boolean isVisible);
	
	void setVolume(float leftVolume, float rightVolume);
	
	boolean askCapabilityPlugin(CapabilityVideoPlugin c);
	
	void reset();
	
	void setDataSource(String path) throws IOException;
	
	void setCurrentAudioName(String audioName);
	
	void setDataSource(Context context, Uri uri, String contentType, boolean decodeAudioUsingNativePluginWhenAvailable) throws IOException;
	
	void setDataSource(FileDescriptor fd) throws IOException;

	void setDisplay(View sh) throws IOException;
	
	void setScreenOnWhilePlaying(boolean screenOn);

	void setWakeMode(Context context, int mode);

	void prepare() throws IOException;
	
	void prepareAsync();
	
	void start();
	
	/**
	 * Positions passed to startAt and seekTo and read back from getCurrentPosition and getDuration
	 * are all longs.
	 */
	void startAt(long startingPosition);
	
	void startHead();

	void startTail();
	
	void stop();
	
	void pause();
	
	void seekTo(long pos);
	
	long getCurrentPosition();
	
	boolean isPlaying();
	
	long getDuration();
	
	void release(boolean IsFullReset);
	
	void setOnPreparedListener(OnPreparedListener listener);

	
	void setOnCompletionListener(OnCompletionListener listener);

	
	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	
	void setOnSeekCompleteListener(OnSeekCompleteListener listener);

	
	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	
	void setOnErrorListener(OnErrorListener listener);

	
	void setOnInfoListener(OnInfoListener listener);

	
	void enableVr();
	
	String getVideoVersionPlugin();
	
	int getVideoWidth();
	
	int getVideoHeight();

	void setLimited(boolean limit);
	
	boolean getLimited();
	
	boolean isCCAvailable();
	
	int getCurrentAudioTrackId();
	
	int getBitrate();
	
	Object getPlaybackComponent();
	
	void addLifecycleWatcher(IMediaPlayerLifecycleWatcher w);
	
	void setApplicativeLiveBackOff(int liveBackOffSeconds);
	
	void selectCC(TrackPanel value);
	
	List<TrackInfo> getTrackInfos();
}
