/*
 * Maps an animation name and a location to a forward and reverse animation pair. Lookups fall back
 * from an exact name-and-location entry to a location-wide default, then to a registry-wide
 * default that starts as the empty animation. Keys are lowercased, so registration and lookup
 * ignore case. Separately, the two retrieve...Diva methods map AnimationDiva constant names to
 * fixed ViewAnimatorUtils animations without consulting any registration.
 */
package com.renrovo.core;

import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationRegistry;

import java.util.HashMap;
import java.util.Map;

public class AnimationRegistry implements IViewAnimationRegistry {

    /**
     * Keeping the forward and reverse animations in one entry makes getAnimation and
     * getReverseAnimation resolve through the same fallback step.
     */
    private static class AnimationEntry {
        public final IViewAnimation straight;
        public final IViewAnimation reverse;

        public AnimationEntry(IViewAnimation straight, IViewAnimation reverse) {
            this.straight = straight;
            this.reverse = reverse;
        }
    }

    public enum AnimationDiva{
        scroll_down,
        scroll_up,
        scroll_left,
        scroll_right,
        fade,
    }

    /**
     * Last-resort entry for getEntry; it holds the empty animation in both directions until
     * registerDefaultAnimation replaces it.
     */
    private AnimationEntry nullEntry = new AnimationEntry(ViewAnimatorUtils.Animations.empty, ViewAnimatorUtils.Animations.empty);
    private Map<String, AnimationEntry> animations = new HashMap<>();
    private Map<String, AnimationEntry> defaultAnimationsByLocation = new HashMap<>();

    public AnimationRegistry() {
    }

    @Override
    public void registerDefaultAnimation(IViewAnimation anim, IViewAnimation revAnim) {
        // The default is replaced only when both animations are given; a call with either one null
        // is ignored.
        if (anim != null && revAnim != null)
            nullEntry = new AnimationEntry(anim, revAnim);
    }

    @Override
    public void registerAnimation(String animation, String location, IViewAnimation anim, IViewAnimation revAnim) {
        putEntry(animation, location, anim, revAnim);
    }

    @Override
    public void registerAnimationForLocation(String location, IViewAnimation anim, IViewAnimation revAnim) {
        putDefaultEntry(location, anim, revAnim);
    }

    @Override
    public IViewAnimation getAnimation(String animation, String location) {
        return getEntry(animation, location).straight;
    }

    @Override
    public IViewAnimation getReverseAnimation(String animation, String location) {
        return getEntry(animation, location).reverse;
    }

    @Override
    public IViewAnimation retrieveAnimationDiva(String animation) {
        IViewAnimation animationRetrieved;
        AnimationRegistry.AnimationDiva animationDiva;

        // valueOf is case-sensitive and throws IllegalArgumentException for names that are not
        // constants, e.g. "Fade", and NullPointerException for null, unlike the lowercased
        // registry keys.
        animationDiva = AnimationRegistry.AnimationDiva.valueOf(animation);

        switch (animationDiva) {
            case scroll_down:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollTopIn;
                break;
            case scroll_up:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollBottomIn;
                break;
            // scroll_left has no case of its own, so it reaches the default branch along with
            // scroll_right's opposite, giving scrollRightIn.
            case scroll_right:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollLeftIn;
                break;
            case fade:
                animationRetrieved = ViewAnimatorUtils.Animations.fadeIn;
                break;
            default:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollRightIn;
        }

        return animationRetrieved;
    }

    @Override
    public IViewAnimation retrieveReverseAnimationDiva(String animation) {
        IViewAnimation animationRetrieved;
        AnimationRegistry.AnimationDiva animationDiva;

        animationDiva = AnimationRegistry.AnimationDiva.valueOf(animation);

        switch (animationDiva) {
            case scroll_down:
                // Mirrors retrieveAnimationDiva case for case with the Out animations, so
                // scroll_left again falls to the default.
                animationRetrieved = ViewAnimatorUtils.Animations.scrollTopOut;
                break;
            case scroll_up:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollBottomOut;
                break;
            case scroll_right:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollLeftOut;
                break;
            case fade:
                animationRetrieved = ViewAnimatorUtils.Animations.fadeOut;
                break;
            default:
                animationRetrieved = ViewAnimatorUtils.Animations.scrollRightOut;
        }

        return animationRetrieved;
    }

    private AnimationEntry getEntry(String animation, String position) {
        // Lookup order is the exact animation and location, then the location default, then
        // nullEntry, so this never returns null.
        AnimationEntry ent = animations.get(makeKey(animation, position));
        if (ent == null)
            ent = defaultAnimationsByLocation.get(makeDefaultKey(position));

        if (ent == null)
            ent = nullEntry;
        return ent;
    }

    private void putEntry(String animation, String position, IViewAnimation straight, IViewAnimation reverse){
        animations.put(makeKey(animation, position), new AnimationEntry(straight, reverse));
    }

    private void putDefaultEntry(String position, IViewAnimation straight, IViewAnimation reverse){
        defaultAnimationsByLocation.put(makeDefaultKey(position), new AnimationEntry(straight, reverse));
    }

    private String makeKey(String animation, String position){
        // For example ("Slide", "Top") gives "slide_top". Default entries use the bare location
        // "top" in a separate map, so the two kinds of key never collide; a null name or location
        // throws NullPointerException.
        return animation.toLowerCase() + "_" + position.toLowerCase();
    }

    private String makeDefaultKey(String position){
        return position.toLowerCase();
    }
}
