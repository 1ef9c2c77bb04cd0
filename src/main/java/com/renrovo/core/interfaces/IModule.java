/*
 * Contract for pluggable player features with four phases. An implementation may leave any phase
 * empty, as the tracking modules do with preInit, initUI and dispose.
 */
package com.renrovo.core.interfaces;

/**
 * A unit of player functionality bound by the activity. DivaBaseActivity calls preInit on every
 * module before the translations load, init once they have loaded, and initUI on the UI thread
 * when the data approver first emits (at once for 360 video). dispose runs when the injector is
 * disposed.
 */
public interface IModule {
    void preInit();

    void init();

    void initUI();

    void dispose();
}
