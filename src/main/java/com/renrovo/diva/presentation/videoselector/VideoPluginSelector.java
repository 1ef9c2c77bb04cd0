/*
 * A fixed choice of the flat player's plugins. Every call returns the same engine and tracking
 * module classes and the same two caption renderer indexes, and no state is kept.
 */
package com.renrovo.diva.presentation.videoselector;

import com.renrovo.core.interfaces.IModule;
import com.renrovo.diva.conviva.ModuleConviva;

import renrovo.playback.exoplayer.ModuleExoplayer;

/**
 * The engine plugins of the flat player: the module of the video engine (which binds the
 * IMediaPlayerFactory), the module of its media tracking, and the engine's renderer indexes of the
 * CEA-608 and CEA-708 closed captions.
 */
public class VideoPluginSelector {

    /**
     * The renderer index for CEA-608 captions, returned by idRenderer608; the CEA-708 index is the
     * next one.
     */
    private static final int RENDERER_608 = 2;
    private static final int RENDERER_708 = 3;

    public static Class<? extends IModule> getVideoPluginModule() {
        return ModuleExoplayer.class;
    }

    public static Class<? extends IModule> getMediaTrackingPluginModule() {
        return ModuleConviva.class;
    }

    public static int idRenderer608() {
        return RENDERER_608;
    }

    public static int idRenderer708() {
        return RENDERER_708;
    }
}
