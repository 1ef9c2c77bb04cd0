/*
 * A plain holder; unlike the chapter and score entries, its body starts as null.
 */
package com.renrovo.models;

import org.joda.time.DateTime;

/**
 * A play-by-play entry of the push feed with its time code.
 */
public class DetailedPbp {
    public DateTime TimeCode;
    public GenericPbp body;
}
