/*
 * Lets player code work in one numeric time base, whatever the position type P is.
 */
package com.renrovo.playback.interfaces;

/**
 * Converts the player's positions of type P to and from milliseconds since the epoch.
 */
public interface IDivaPlayerTimeResolver<P> {
    long convertPositionToLong(P position);

    P convertLongToPosition(long millis);
}
