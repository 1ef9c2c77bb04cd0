package com.renrovo.analytics;

import java.io.Serializable;
import java.util.Map;

/**
* This class records the data for a single track view
*/
public abstract class TrackView extends BaseAnalyticsObject implements Serializable {
    private static final long serialVersionUID = -3984750784353483401L;

    /**
     * This is the type of view that this class is tracking
     */
    private final String type;

    /**
     * This flag says if the view is virtual or not
     */
    private final boolean virtual;

    /**
     * This is the title of the view
     */
    private final String title;

    /**
     * This is the path to composed for the view
     */
    private final String path;

    /**
     * Path comes before title in the parameter list, so swapping the two call arguments still
     * compiles.
     */
    public TrackView(String type,String path,String title,boolean isVirtual){
        this.type = type;
        this.virtual = isVirtual;
        this.title = title;
        this.path = path;
    }

    /**
     * Getter for the type of view underlying this class
     */
    public final String getType() {
        return this.type;
    }

    /**
     * Getter for the virtual flag underlying this class
     */
    public final boolean isVirtual(){
        return virtual;
    }

    /**
     * Method used to extract the description of the object
     * @return a string representation of this object (for debug purpouses)
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // No newline follows the header here, so "event arguments: [" continues on the same line
        // as the type.
        sb.append("VIEW type[").append(this.type).append("]");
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

        // An empty argument map prints nothing, not even an empty pair of brackets.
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

        // The path composer section follows the same rule: it is printed only when it has entries.
        if(!firstPathComposer)
            sb.append("]").append('\n');

        // The virtual flag is always last, with no trailing newline.
        sb.append("virtual: ").append(this.isVirtual());

        return sb.toString();
    }

}
