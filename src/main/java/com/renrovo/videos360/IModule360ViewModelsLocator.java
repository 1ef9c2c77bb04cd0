/*
 * Single accessor; Module360ViewModelsLocator builds the view model on the first call.
 */
package com.renrovo.videos360;

/**
 * Gives the view model of the 360 video list, one for the player activity.
 */
public interface IModule360ViewModelsLocator {
    VideoList360ViewModel getViewModel();
}
