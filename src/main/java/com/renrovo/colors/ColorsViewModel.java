/*
 * Copies the seven colour strings out of a ColorsSettings at construction, turning null into "",
 * so later changes to that settings object do not reach this view model. values() lists the fields
 * in a fixed order that equals and hashCode share. A new colour must be added to values() too, or
 * comparison ignores it.
 */
package com.renrovo.colors;

/**
 * The colour scheme, bound by the overlays' layouts ("Colors.OverlayBg" and so on). Values are as
 * in ColorsSettings; "" keeps the layout's own colour. Two view models with the same colours are
 * equal.
 */
public class ColorsViewModel {
    private final String overlayBg;
    private final String overlayFg;
    private final String highlight;
    private final String controlbarBg;
    private final String controlbarFg;
    private final String controlbarTimelineBg;
    private final String controlbarTimelineFg;

    public ColorsViewModel(ColorsSettings settings) {
        this.overlayBg = text(settings.overlayBg);
        this.overlayFg = text(settings.overlayFg);
        this.highlight = text(settings.highlight);
        this.controlbarBg = text(settings.controlbarBg);
        this.controlbarFg = text(settings.controlbarFg);
        this.controlbarTimelineBg = text(settings.controlbarTimelineBg);
        this.controlbarTimelineFg = text(settings.controlbarTimelineFg);
    }

    /**
     * Keeps every field non-null, so getters never hand a binding null.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }

    public String getOverlayBg() {
        return overlayBg;
    }

    public String getOverlayFg() {
        return overlayFg;
    }

    public String getHighlight() {
        return highlight;
    }

    public String getControlbarBg() {
        return controlbarBg;
    }

    public String getControlbarFg() {
        return controlbarFg;
    }

    public String getControlbarTimelineBg() {
        return controlbarTimelineBg;
    }

    public String getControlbarTimelineFg() {
        return controlbarTimelineFg;
    }

    private String[] values() {
        return new String[]{overlayBg, overlayFg, highlight, controlbarBg, controlbarFg, controlbarTimelineBg, controlbarTimelineFg};
    }

    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element with equals, so view models built from
        // different settings objects holding the same strings are equal.
        return this == o || (o instanceof ColorsViewModel && java.util.Arrays.equals(values(), ((ColorsViewModel) o).values()));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the same array keeps hashCode consistent with equals.
        return java.util.Arrays.hashCode(values());
    }
}
