/*
 * Converts between Instant positions and epoch milliseconds without loss: 1500 becomes an Instant
 * at 1500 ms and converts back to 1500. A null position throws on getMillis.
 */
package com.renrovo.playback;

import com.renrovo.playback.interfaces.IDivaPlayerTimeResolver;

import org.joda.time.Instant;

/**
 * Positions as Instants: the instant of a position is its milliseconds since the epoch.
 */
public class InstantTimeResolver implements IDivaPlayerTimeResolver<Instant> {
    @Override
    public long convertPositionToLong(Instant position) {
        return position.getMillis();
    }

    @Override
    public Instant convertLongToPosition(long millis) {
        return new Instant(millis);
    }
}
