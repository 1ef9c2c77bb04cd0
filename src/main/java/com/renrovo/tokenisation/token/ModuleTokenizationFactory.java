/*
 * Its only work is the injector binding: IProtectionProvider resolves to one shared
 * ProtectionProvider instance. Every IModule lifecycle method is left empty, so the order in which
 * they run makes no difference to this module.
 */
package com.renrovo.tokenisation.token;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IProtectionProvider;

/**
 * Protection of the stream address: binds the IProtectionProvider that the player runs each
 * source through before it opens it.
 */
public class ModuleTokenizationFactory implements IModule {

    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        injector.bind(IProtectionProvider.class).to(ProtectionProvider.class).asSingleton();
    }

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
