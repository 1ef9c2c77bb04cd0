/*
 * Keeps the bound values it is given, clamping or resolving each one before calling invalidate()
 * to redraw. onTouchEvent uses the touch slop to tell a tap from a drag. During a drag,
 * dragPosition replaces progress, so onDraw puts the played part and the handle under the finger.
 * On release, the fraction is stored and its property name is published on propertyChanged, so a
 * binding can read getSeekPosition or getTapPosition. Drawing goes track, played part, ticks,
 * markers, tapped zone, then handle, each layer over the one before.
 */
package com.renrovo.timeline.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.util.DivaUtil;

/**
 * The seek bar of the control bar, bindable: it draws the track, the played part up to Progress
 * (0 to 1), the phase ticks and event markers drawables over the whole bar, the tapped zone and
 * the drag handle. Dragging moves the handle with the finger and, on release, raises
 * "SeekPosition"; a tap without dragging raises "TapPosition". Both are fractions of the bar's
 * width.
 */
public class TimelineBarView extends View implements INotifyPropertyChanged {
    /**
     * This subject publishes property names to whatever is bound through onPropertyChanged.
     */
    private final ISubject<String> propertyChanged = new Subject<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is the distance in pixels a finger may move from the down point before the touch counts
     * as a drag.
     */
    private final int touchSlop;

    private float progress;
    /**
     * A value of -1 means no drag is under way, so onDraw uses progress.
     */
    private float dragPosition = -1;
    private float tappedPosition = -1;
    /**
     * Both positions stay at -1 until the first drag or tap.
     */
    private float seekPosition = -1;
    private float tapPosition = -1;
    private float downX;
    private boolean dragging;

    private Drawable markers;
    private Drawable ticks;
    private Drawable dragHandle;
    private Drawable tapZone;
    private int trackColor = 0x66FFFFFF;
    private int playedColor = Color.WHITE;

    public TimelineBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        // Values outside 0 to 1 are clamped, so the played part never runs past the track.
        progress = Math.max(0, Math.min(1, value));
        invalidate();
    }

    public Drawable getMarkers() {
        return markers;
    }

    public void setMarkers(Drawable value) {
        markers = value;
        invalidate();
    }

    public void setTicks(Drawable value) {
        ticks = value;
        invalidate();
    }

    /**
     * The drag handle's drawable resource; 0 draws a round handle.
     */
    public void setDragDrawable(int resId) {
        // The resource is resolved once here; onDraw only positions the drawable.
        dragHandle = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * The drawable of the tapped zone; 0 draws none.
     */
    public void setTapDrawable(int resId) {
        tapZone = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Where the tapped zone is drawn, as a fraction of the width; negative for none.
     */
    public void setTappedPosition(float value) {
        tappedPosition = value;
        invalidate();
    }

    public void setTrackColor(String color) {
        // A null or empty string keeps the previous color but still redraws. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        if (color != null && !color.equals(""))
            trackColor = Color.parseColor(DivaUtil.transformIntoAndroidColor(color));
        invalidate();
    }

    public void setPlayedColor(String color) {
        if (color != null && !color.equals(""))
            playedColor = Color.parseColor(DivaUtil.transformIntoAndroidColor(color));
        invalidate();
    }

    /**
     * Where the last drag ended, as a fraction of the width.
     */
    public float getSeekPosition() {
        return seekPosition;
    }

    /**
     * Where the last tap was, as a fraction of the width.
     */
    public float getTapPosition() {
        return tapPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A width of 0 would divide by zero in fraction, so touches are refused until the view has
        // a size.
        if (!isEnabled() || getWidth() <= 0)
            return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                dragging = false;
                // This stops a scrolling parent from taking over the gesture in the middle of a
                // drag.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts it stays a drag, even if the finger comes back within the
                // slop. Example: with a slop of 16 and downX 100, a move to 110 is not a drag but
                // a move to 120 is.
                if (dragging || Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    dragPosition = fraction(x);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // The release point is used, not the last move.
                    seekPosition = fraction(x);
                    dragging = false;
                    dragPosition = -1;
                    propertyChanged.onNext("SeekPosition");
                } else {
                    tapPosition = fraction(x);
                    // performClick keeps click listeners and accessibility in step with the tap.
                    performClick();
                    propertyChanged.onNext("TapPosition");
                }
                invalidate();
                return true;
            // A cancel raises no property, and the handle goes back to progress.
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                dragPosition = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float fraction(float x) {
        // Example: with width 400, x 500 gives 1 and x -20 gives 0.
        return Math.max(0, Math.min(1, x / getWidth()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0)
            return;
        // A drag in progress takes priority over the player's progress.
        float at = dragPosition >= 0 ? dragPosition : progress;
        // The half thickness is a tenth of the height, but at least 2 px. For example, h 40 gives
        // 4, so the track is 8 px tall.
        float half = Math.max(2, h / 10f);
        paint.setColor(trackColor);
        canvas.drawRect(0, h / 2f - half, w, h / 2f + half, paint);
        paint.setColor(playedColor);
        canvas.drawRect(0, h / 2f - half, at * w, h / 2f + half, paint);
        // Ticks and markers are stretched over the full bounds; their drawables place their own
        // content within it.
        if (ticks != null) {
            ticks.setBounds(0, 0, w, h);
            ticks.draw(canvas);
        }
        if (markers != null) {
            markers.setBounds(0, 0, w, h);
            markers.draw(canvas);
        }
        if (tapZone != null && tappedPosition >= 0)
            drawAt(canvas, tapZone, tappedPosition, w, h);
        if (dragHandle != null) {
            drawAt(canvas, dragHandle, at, w, h);
        } else {
            // The round handle reuses the paint, which is still set to playedColor, with a radius
            // of a quarter of the height.
            canvas.drawCircle(at * w, h / 2f, h / 4f, paint);
        }
    }

    private static void drawAt(Canvas canvas, Drawable d, float position, int w, int h) {
        // The drawable is centred on the position, using its intrinsic width or else h, and a
        // height capped at h. Example: w 400, position 0.5 and dw 20 give left 190.
        int dw = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : h;
        int dh = d.getIntrinsicHeight() > 0 ? Math.min(d.getIntrinsicHeight(), h) : h;
        int left = (int) (position * w - dw / 2f);
        int top = (h - dh) / 2;
        d.setBounds(left, top, left + dw, top + dh);
        d.draw(canvas);
    }

    @Override
    public IObservable<String> onPropertyChanged() {
        return propertyChanged;
    }

    @Override
    public void dispose() {
        // Disposing the subject ends the property notifications that bindings are observing.
        propertyChanged.dispose();
    }
}
