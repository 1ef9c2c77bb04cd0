/*
 * Abstract base for analytics events, holding a fixed event type and an interactive flag on top of
 * the eventArguments and pathComposer maps inherited from BaseAnalyticsObject. Its toString
 * renders the type, both maps and the flag as a multi-line debug string.
 */
package com.renrovo.analytics;

import java.io.Serializable;
import java.util.Map;

/**
* Base class for all types of analytics events
*/
public abstract class AnalyticsEvent extends BaseAnalyticsObject implements Serializable {
    private static final long serialVersionUID = -4695980755861964791L;

    /**
     * The type represents the type of the event sent to analytics
     */
    private final String  type;

    /**
     * The interactive property is used to decide if the event is considered an interactive event
     */
    private final boolean interactive;

    /**
     * With only a type given, the event is treated as interactive.
     */
    public AnalyticsEvent(String type) {
        this.type = type;
        this.interactive = true;
    }

    public AnalyticsEvent(String type, boolean interactive) {
        this.type = type;
        this.interactive = interactive;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isInteractive() {
        return this.interactive;
    }

    @Override
    public String toString() {
        // Each map block is written only when that map has entries: a header line, then entries
        // joined by newlines, then a closing bracket. For example, arguments a=1 and b=2 give
        // "event arguments: [\n\ta = 1\n\tb = 2]\n".
        StringBuilder sb = new StringBuilder();
        sb.append("EVT type[").append(this.type).append("]").append('\n');
        boolean firstGenericArguments = true;
        for(Map.Entry<String, String> entry : this.eventArguments.entrySet()) {
            if(firstGenericArguments) {
                firstGenericArguments = false;
                sb.append("event arguments: [").append('\n');
            } else {
                sb.append('\n');
            }

            sb.append('\t').append(entry.getKey()).append(" = ").append(entry.getValue());
        }

        if(!firstGenericArguments)
            sb.append("]").append('\n');

        boolean firstPathComposer = true;
        for(Map.Entry<String, String> entry : this.pathComposer.entrySet()) {
            if(firstPathComposer) {
                firstPathComposer = false;
                sb.append("path composer: [").append('\n');
            } else {
                sb.append('\n');
            }

            sb.append('\t').append(entry.getKey()).append(" = ").append(entry.getValue());
        }

        if(!firstPathComposer)
            sb.append("]").append('\n');

        // The interactive line ends the string with no trailing newline.
        sb.append("interactive: ").append(this.isInteractive());

        return sb.toString();
    }
}
