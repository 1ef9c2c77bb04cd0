/*
 * Analytics timer contract: start and stop the periodic event, and keep the last reported viewing
 * time in milliseconds as an int.
 */
package com.renrovo.core.interfaces;

/**
 * The periodic analytics timer of the player. lastTimeMillis is the viewing time reported last.
 */
public interface ITimer {
    int getLastTimeMillis();

    void setLastTimeMillis(int value);

    /**
     * Starts raising the periodic event every periodMillis milliseconds.
     */
    void start(int periodMillis);

    void stop();
}
