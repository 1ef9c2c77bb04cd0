/*
 * Overlay lifecycle behind a transaction builder: create, show, hide and destroy are queued and
 * applied in order on commit. Factories supply the overlay objects by config class, and listeners
 * registered here hear each step as it happens to each overlay name.
 */
package com.renrovo.core.interfaces;

import com.renrovo.core.OverlayConfigBase;

import java.util.List;

/**
 * Creates the overlays by name and shows or hides them. Changes are grouped in a transaction:
 * manager.begin().create(name, config).commit().
 */
public interface IOverlayManager {

    /**
     * Builds the overlays for the config classes it lists. The manager picks the factory whose
     * supportedConfigs contains the class of the config given to create.
     */
    interface IOverlayFactory {
        /**
         * Matched against the class of the config given to create.
         */
        List<Class<?>> supportedConfigs();

        IOverlay createOverlay(String overlayName, OverlayConfigBase config);
    }

    interface IOverlayManagerListener {
        /**
         * Listeners are told of each named overlay as it is created, shown, hidden and destroyed.
         */
        void onOverlayShown(String overlayName);

        void onOverlayHidden(String overlayName);

        void onOverlayDestroyed(String overlayName);

        void onOverlayCreated(String overlayName);
    }

    /**
     * The steps of a transaction run in order on commit.
     */
    interface IOverlayTransaction {
        IOverlayTransaction create(String overlayName, OverlayConfigBase config);

        IOverlayTransaction show(String overlayName);

        IOverlayTransaction hide(String overlayName);

        IOverlayTransaction destroy(String overlayName);

        /**
         * Applies the queued steps; nothing changes before commit.
         */
        void commit();
    }

    IOverlayTransaction begin();

    void addListener(IOverlayManagerListener listener);

    void removeListener(IOverlayManagerListener listener);
}
