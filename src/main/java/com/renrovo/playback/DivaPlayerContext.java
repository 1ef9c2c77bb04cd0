/*
 * Immutable value holding the seven positions of one player time frame, read by the behaviours,
 * for example to clamp seeks between the video start and end. Both constructors only store what
 * they are given. equals, hashCode and toString cover all seven fields and treat nulls as values.
 */
package com.renrovo.playback;

/**
 * The player's time frame, in positions of type P: start and end of what is played, the current
 * position, the start and end of the whole video, the video's original start (its timecode-in) and
 * the expected end (for live video). Equal when every position is equal.
 */
public class DivaPlayerContext<P> {
    private final P startPosition;
    private final P currentPosition;
    private final P endPosition;
    private final P videoStartPosition;
    private final P videoEndPosition;
    private final P originalVideoStart;
    private final P expectedEnd;

    /**
     * The whole video is played: its start and end are start and end.
     */
    public DivaPlayerContext(P start, P current, P end, P originalVideoStart, P expectedEnd) {
        // For example, start 0 and end 60000 make videoStart 0 and videoEnd 60000, so a seek
        // clamped to the video is clamped to what is played.
        this(start, current, end, start, end, originalVideoStart, expectedEnd);
    }

    /**
     * Positions are stored as given, nulls included; nothing checks that start comes before end or
     * that current lies between them.
     */
    public DivaPlayerContext(P start, P current, P end, P videoStart, P videoEnd, P originalVideoStart, P expectedEnd) {
        this.startPosition = start;
        this.currentPosition = current;
        this.endPosition = end;
        this.videoStartPosition = videoStart;
        this.videoEndPosition = videoEnd;
        this.originalVideoStart = originalVideoStart;
        this.expectedEnd = expectedEnd;
    }

    public P getStartPosition() {
        return startPosition;
    }

    public P getCurrentPosition() {
        return currentPosition;
    }

    public P getEndPosition() {
        return endPosition;
    }

    public P getVideoStartPosition() {
        return videoStartPosition;
    }

    public P getVideoEndPosition() {
        return videoEndPosition;
    }

    public P getOriginalVideoStart() {
        return originalVideoStart;
    }

    public P getExpectedEnd() {
        return expectedEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Type arguments are erased at runtime, so a context of another P is still compared field
        // by field.
        if (!(o instanceof DivaPlayerContext)) return false;
        DivaPlayerContext<?> that = (DivaPlayerContext<?>) o;
        // Every field counts, so two contexts that differ only in expectedEnd are not equal.
        return eq(startPosition, that.startPosition)
                && eq(currentPosition, that.currentPosition)
                && eq(endPosition, that.endPosition)
                && eq(videoStartPosition, that.videoStartPosition)
                && eq(videoEndPosition, that.videoEndPosition)
                && eq(originalVideoStart, that.originalVideoStart)
                && eq(expectedEnd, that.expectedEnd);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the fields in a fixed order with the multiplier 31, counting null as 0; for
        // example, all seven null give 0. Because the fields are final, the hash changes only if a
        // P object itself changes.
        for (Object o : new Object[]{startPosition, currentPosition, endPosition, videoStartPosition,
                videoEndPosition, originalVideoStart, expectedEnd})
            result = 31 * result + (o == null ? 0 : o.hashCode());
        return result;
    }

    private static boolean eq(Object a, Object b) {
        // Null-aware equality: two nulls are equal, while a null and a non-null are not.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "DivaPlayerContext[start=" + startPosition + ", current=" + currentPosition + ", end=" + endPosition
                + ", videoStart=" + videoStartPosition + ", videoEnd=" + videoEndPosition
                + ", originalStart=" + originalVideoStart + ", expectedEnd=" + expectedEnd + "]";
    }
}
