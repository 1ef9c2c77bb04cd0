/*
 * A plain holder pairing a time code with a Match body that starts as a new, empty Match.
 */
package com.renrovo.models;

import com.renrovo.data.Match;

import org.joda.time.DateTime;

/**
 * A score entry of the push feed: the match score (team names, goals, badges) that holds from its
 * time code on.
 */
public class DetailedScore {
    public DateTime TimeCode;
    public Match body = new Match();
}
