/*
 * Registers the ExoPlayer-based media player factory with the injector; the module's lifecycle
 * methods do nothing.
 */
package renrovo.playback.exoplayer;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.playback.interfaces.IMediaPlayerFactory;

/**
 * The video engine plugin of the flat player: it binds ExoplayerPlayerFactory as the
 * IMediaPlayerFactory when the module is bound, so the activity finds the factory right after
 * registering its components.
 */
public class ModuleExoplayer implements IModule {

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        // asSingleton makes every request for IMediaPlayerFactory receive the same
        // ExoplayerPlayerFactory instance.
        injector.bind(IMediaPlayerFactory.class).to(ExoplayerPlayerFactory.class).asSingleton();
    }

    /**
     * No lifecycle step has work to do; the binding in PROVIDES is the whole of the module's work.
     */
    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
    }

    @Override
    public void dispose() {
    }
}
