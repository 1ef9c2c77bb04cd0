/*
 * Plain name and href pair with a field-by-field copy constructor.
 */
package com.renrovo.ott.solution.android.data.models.config;

/**
 * A named link
 */
public class Url {
    public String name;
    public String href;


    public Url() {
    }

    public Url(Url item) {
        if (item != null) {
            this.name = item.name;
            this.href = item.href;
        }
    }
}
