/*
 * Paints a row of marker images across the drawable's bounds, each centered horizontally at its
 * fractional position and vertically within the bounds. On the first draw after construction or
 * after a bounds change, the marker list goes through the skip strategy, when one is set, and the
 * result is cached in a queue that later draws reuse. A marker's image comes from its own bitmap,
 * from a drawable resource optionally tinted with the control-bar color, or from a layout inflated
 * once per resource id. In that last case the marker's renderer fills the layout and it is
 * rendered to a bitmap. onBoundsChange clears the cache so the strategy runs again for the new
 * size.
 */
package com.renrovo.timeline.drawables;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.commons.common.Iterables;
import com.renrovo.timeline.interfaces.ISkipStrategy;
import com.renrovo.timeline.models.TimelineMarker;
import com.renrovo.util.DivaUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Draws the timeline markers on the canvas, after applying the skip strategy (if any)
 * to the collection of markers.
 */
public class TimelineMarkersDrawable extends Drawable
{
    /**
     * Bounds width recorded on every draw and exposed through getWidth.
     */
    private int width;
    private List<TimelineMarker> collection;
    /**
     * Filtered markers cached between draws; null means the skip strategy must run on the next
     * non-empty draw.
     */
    private ConcurrentLinkedQueue<TimelineMarker> skippedCollection;
    private Resources resources;
    private ISkipStrategy<TimelineMarker> skipStrategy;
    /**
     * Inflated layouts keyed by layout resource id, reused by every view marker sharing that id.
     */
    private HashMap<Integer,View> dictionaryViews = new HashMap<Integer,View>();
    // context used to inflate the marker views
    private Context context;
    /**
     * Tint color string; null or empty leaves resource drawables untinted.
     */
    private String  controlbarTimelineFg;

    /**
     * Leaves the skip strategy, context and tint null, so markers draw unfiltered and untinted;
     * view markers without a bitmap need the context to inflate their layout.
     */
    public TimelineMarkersDrawable(List<TimelineMarker> collection, Resources resources)
    {
        this.collection = collection;
        this.resources = resources;
    }

    public TimelineMarkersDrawable(List<TimelineMarker> collection, Resources resources,ISkipStrategy<TimelineMarker> skipLogic,Context ctx,String controlbarFg)
    {
        this(collection,resources);
        this.skipStrategy = skipLogic;
        this.context = ctx;
        this.controlbarTimelineFg = controlbarFg;
    }

    @Override
    public void draw(Canvas canvas)
    {
        final Rect r = getBounds();

        setWidth(r.width());

        // Empty bounds draw nothing, though the width is still recorded above.
        if (!(r.width() <= 0 || r.height() <= 0))
        {
            if (collection == null)
                return;// nothing to do

            // apply the Skip Strategy if not null to the collection
            if (skippedCollection == null){
                if (skipStrategy != null) {
                    skippedCollection = Iterables.monoFrom(skipStrategy.skipItemsFrom(collection, r)).toConcurrentLinkedQueue();
                } else {
                    skippedCollection = Iterables.monoFrom(collection).toConcurrentLinkedQueue();
                }
            }
            // if after the elaboration of the skipping strategy the collection is not null i can elaborate the markers
            if (skippedCollection != null)
            {
                canvas.drawColor(android.graphics.Color.TRANSPARENT);

                Drawable lastMarker = null;
                final Rect drawRect = new Rect();
                int lastMarkerResourceId = 0;
                Bitmap lastMarkerBitmap = null;
                int w = 0;
                int h = 0;

                for (final TimelineMarker m : skippedCollection)
                {
                    // A new drawable is built only when the bitmap reference or resource id
                    // differs from the previous marker, or the marker is a view. Consecutive
                    // markers sharing an image reuse the drawable and its size.
                    if (m.getImageBitmap() != lastMarkerBitmap || m.getImageResource() != lastMarkerResourceId || m.isView()) {
                        if (lastMarker != null){ // reset if necessary
                            lastMarker = null;
                        }
                        lastMarkerResourceId = m.getImageResource();
                        lastMarkerBitmap = m.getImageBitmap();

                        try {
                            // A set bitmap takes priority over both the resource path and the view
                            // path.
                            if (m.getImageBitmap() == null){

                                if (!m.isView()) {
                                    lastMarker = resources.getDrawable(lastMarkerResourceId);
                                    if (controlbarTimelineFg != null && !controlbarTimelineFg.equals("")) {
                                        lastMarker = DrawableCompat.wrap(lastMarker);
                                        // mutate keeps the tint on this drawable rather than on
                                        // state shared with other drawables loaded from the same
                                        // resource.
                                        lastMarker.mutate();
                                        DrawableCompat.setTint(lastMarker, Color.parseColor(DivaUtil.transformIntoAndroidColor(controlbarTimelineFg)));
                                    }
                                }else {
                                    View viewToCreate = null;
                                    if (!dictionaryViews.containsKey(lastMarkerResourceId))
                                    {
                                        // inflate the layout once and cache it by resource id
                                        LayoutInflater li = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
                                        View creatView = li.inflate(lastMarkerResourceId, null);
                                        dictionaryViews.put(lastMarkerResourceId, creatView);
                                    }
                                    // Without a renderer, lastMarker stays null and this marker is
                                    // not drawn.
                                    if (m.getClassCreator() != null)
                                        viewToCreate = m.getClassCreator().createView(dictionaryViews.get(lastMarkerResourceId), m);

                                    if (viewToCreate != null) {
                                        Bitmap b = loadBitmapFromView(viewToCreate);

                                        lastMarker = new BitmapDrawable(resources, b);
                                    }
                                }
                            } else {
                                lastMarker = new BitmapDrawable(resources,lastMarkerBitmap);
                            }

                            w = lastMarker != null ? lastMarker.getIntrinsicWidth() : 0;
                            h = lastMarker != null ? lastMarker.getIntrinsicHeight() : 0;

                            // Missing intrinsic sizes fall back to the bounds height, giving a
                            // square as tall as the bar.
                            if (h <= 0) h = r.height();
                            if (w <= 0) w = r.height();
                        } catch (Resources.NotFoundException ex) {
                            lastMarker = null;
                            w = h = 0;
                        }
                    }

                    if (lastMarker != null)
                    {
                        // Example: width 1000, position 0.25, w 20, height 40, h 20 gives left 250
                        // - 10 = 240, top 10, right 260, bottom 30; w/2 uses integer division.
                        final int l = (int)(m.getPosition()*r.width() - w/2);
                        final int t = (r.height() - h)/2;
                        final int b = l + w;
                        final int d = t + h;

                        drawRect.set(l, t, b, d);
                        lastMarker.setBounds(drawRect);
                        lastMarker.draw(canvas);
                    }
                }
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Forces the next draw to rerun the skip strategy against the new bounds.
        skippedCollection = null;
    }

    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter cf) { }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    private void setWidth(int w) {
        if (width != w) {
            width = w;
        }
    }

    public int getWidth() {
        return width;
    }


    // Renders the given view into a new bitmap of its measured size
    public static Bitmap loadBitmapFromView(View v)
    {
        // layout has to follow measure so draw works at the measured size; a zero measured width
        // or height makes createBitmap throw IllegalArgumentException.
        v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Bitmap b = Bitmap.createBitmap( v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.draw(c);
        return b;
    }
}
