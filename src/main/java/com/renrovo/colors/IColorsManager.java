/*
 * Supplies the current colour scheme as a view model for binding.
 */
package com.renrovo.colors;

/**
 * The player's colour scheme, for the overlays' views.
 */
public interface IColorsManager {
    ColorsViewModel getColorViewModel();
}
