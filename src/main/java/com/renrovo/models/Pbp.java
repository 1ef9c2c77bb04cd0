/*
 * Adds GameTime, a string that defaults to empty, to the fields shared with other entries.
 */
package com.renrovo.models;

/**
 * A play-by-play entry of a match: a GenericPbp with the game time it happened at.
 */
public class Pbp extends GenericPbp {
    public String GameTime = "";
}
