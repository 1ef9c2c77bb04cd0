package com.renrovo.im.ott.android.common.ott_imcl_drawer.interfaces;

/**
 * Listener to drawer actions
 */
public interface OttImclDrawerSlideListener {

    /**
     * It is called during the drawer opening/closing to notify progress.
     * @param opening_progress Value that indicates the opening progress
     */
    void onDrawerSlide(float opening_progress);
}
