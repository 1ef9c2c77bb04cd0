/*
 * Registration comes in three scopes: one default pair, a pair per location, and a pair per
 * animation name and location. Each pair holds a show animation and its reverse, which
 * getAnimation and getReverseAnimation read back.
 */
package com.renrovo.core.interfaces;

/**
 * Animations looked up by animation name and overlay location.
 */
public interface IViewAnimationRegistry {
    void registerDefaultAnimation(IViewAnimation anim, IViewAnimation revAnim);

    void registerAnimation(String animation, String location, IViewAnimation anim, IViewAnimation revAnim);

    void registerAnimationForLocation(String location, IViewAnimation anim, IViewAnimation revAnim);

    IViewAnimation getAnimation(String animation, String location);

    IViewAnimation getReverseAnimation(String animation, String location);

    /**
     * The show animation for a configured animation name (scroll_down, scroll_up, scroll_left,
     * scroll_right, fade).
     */
    IViewAnimation retrieveAnimationDiva(String animation);

    /**
     * The hide counterpart of retrieveAnimationDiva, for the same names.
     */
    IViewAnimation retrieveReverseAnimationDiva(String animation);
}
