/*
 * Immutable event value. The code is stored as given, and a null value becomes empty text, so
 * getValue never returns null and toString prints, for example, "PlayerInfo[1, ]".
 */
package com.renrovo.playback;

/**
 * An event an engine reports on its status subject: a MediaTrackingParameters code and its value
 * (the position for seeks, the reason for errors, "" otherwise).
 */
public class PlayerInfo {
    private final int code;
    private final String value;

    public PlayerInfo(int code, String value) {
        this.code = code;
        this.value = value == null ? "" : value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "PlayerInfo[" + code + ", " + value + "]";
    }
}
