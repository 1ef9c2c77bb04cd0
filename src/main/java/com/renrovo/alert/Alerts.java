/*
 * Gson-readable shape of one feed alert: an Id that tells alerts apart, and a body. Every field
 * starts as an empty string or an empty body, so a key missing from the JSON keeps that default
 * instead of becoming null.
 */
package com.renrovo.alert;

import java.io.Serializable;

/**
 * A live alert of the alerts feed, known by its Id: its body has the title and text the player
 * shows, the video to open and the absolute time to start it at (UTC "yyyy-MM-dd'T'HH:mm:ss", ""
 * for its start).
 */
public class Alerts implements Serializable {
    private static final long serialVersionUID = 1L;

    public String Id = "";
    public Body Body = new Body();

    public static class Body implements Serializable {
        private static final long serialVersionUID = 1L;

        public String Title = "";
        public String Text = "";
        public String VideoId = "";
        public String SeekTime = "";
    }
}
