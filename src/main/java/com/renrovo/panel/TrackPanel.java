/*
 * Immutable label and value with one mutable flag. Nulls given to the constructor become empty
 * text, so label and audioValue never hold null.
 */
package com.renrovo.panel;

/**
 * One entry of the track panels (audio tracks, closed captions): the label shown, the value given
 * to the player, and whether it is the chosen one.
 */
public class TrackPanel {
    public final String label;
    public final String audioValue;
    private boolean chosen;

    public TrackPanel(String label, String audioValue, boolean chosen) {
        this.label = label == null ? "" : label;
        this.audioValue = audioValue == null ? "" : audioValue;
        this.chosen = chosen;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChosen() {
        return chosen;
    }

    /**
     * Only this flag can change after construction; the label and value stay as built.
     */
    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
