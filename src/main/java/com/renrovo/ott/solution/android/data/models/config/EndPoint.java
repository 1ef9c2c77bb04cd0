/*
 * Describes one configured URL with its type, verb, cache flag and ttl.
 */
package com.renrovo.ott.solution.android.data.models.config;

/**
 * End point: configuration of a url
 */
public class EndPoint {
    public String type;
    public String url;
    public String verb;
    public Boolean cachable;
    public Integer ttl;

    public EndPoint() {
    }

    /**
     * Copies field by field; the boxed cachable and ttl may stay null, and a null source gives an
     * empty object.
     */
    public EndPoint(EndPoint item) {
        if (item != null) {
            this.type = item.type;
            this.url = item.url;
            this.verb = item.verb;
            this.cachable = item.cachable;
            this.ttl = item.ttl;
        }
    }
}
