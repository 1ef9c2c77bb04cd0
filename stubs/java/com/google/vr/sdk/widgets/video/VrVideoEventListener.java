// Stand-in for the listener of the 360 video widget of the Google VR SDK (not served by any
// registry). VrVideoView calls it on the main thread; each method does nothing unless overridden.
package com.google.vr.sdk.widgets.video;

public class VrVideoEventListener {

    /** The video given to loadVideo can be played. */
    public void onLoadSuccess() {
    }

    /** The video given to loadVideo cannot be played; the message may be null. */
    public void onLoadError(String errorMessage) {
    }

    /** The view was tapped. */
    public void onClick() {
    }

    /** The display mode changed, to one of VrVideoView.DisplayMode. */
    public void onDisplayModeChanged(int newDisplayMode) {
    }

    /** Playback reached the end of the video. */
    public void onCompletion() {
    }

    /** A frame is about to be drawn. */
    public void onNewFrame() {
    }
}
