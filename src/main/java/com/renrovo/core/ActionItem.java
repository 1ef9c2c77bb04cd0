/*
 * Abstract view model for a user action with display strings and colours, whose subclasses supply
 * run and cancel. Name, title and analytic tag setters raise a property-change event named after
 * the property. The running flag can only be changed by subclasses through setRunning, which
 * notifies only on an actual change. Colour getters return lowercased values, and the analytic tag
 * falls back to the title.
 */
package com.renrovo.core;

import com.renrovo.commons.interactive.ViewModel;

public abstract class ActionItem extends ViewModel {
    private boolean running;
    private boolean customIconVisible;
    private boolean titleVisible;
    private boolean iconVisibility;

    private String name;
    private String title;
    private String analyticTag;
    private String overTextColor;
    private String upTextColor;
    private String upColor;
    private String overColor;

    public ActionItem() {
        // Empty strings instead of nulls give the toLowerCase calls in the getters a non-null
        // value when nothing is supplied.
        this("", "", "", "", "", "", "");
    }

    public ActionItem(String name, String title, String analyticTag,
                         String upTextColor, String overTextColor, String upColor, String overColor) {
        this.name = name;
        this.title = title;
        this.analyticTag = analyticTag;
        this.overTextColor = overTextColor;
        this.upTextColor = upTextColor;
        this.upColor = upColor;
        this.overColor = overColor;
    }

    public abstract void run();

    public abstract void cancel();

	public boolean isRunning() {
		return running;
	}

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
        raisePropertyChanged("Name");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        title = value;
        raisePropertyChanged("Title");
    }

    public String getAnalyticTag() {
        // An empty tag falls back to the title, e.g. title "Play" with tag "" yields "play"; a
        // non-empty tag "Main_Play" yields "main_play".
        return analyticTag.equals("") ? title.toLowerCase() : analyticTag.toLowerCase();
    }

    public void setAnalyticTag(String value) {
        analyticTag = value;
        raisePropertyChanged("AnalyticTag");
    }

    public String getUpTextColor() {
        return upTextColor.toLowerCase();
    }

    public String getOverTextColor() {
        return overTextColor.toLowerCase();
    }

    public String getUpColor() {
        return upColor.toLowerCase();
    }

    public String getOverColor() {
        return overColor.toLowerCase();
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    protected void setRunning(boolean running) {
        // The guard raises "Running" only on a real transition, so calling setRunning(true) twice
        // produces one notification.
        if (this.running != running) {
            this.running = running;
            raisePropertyChanged("Running");
        }
    }



}
