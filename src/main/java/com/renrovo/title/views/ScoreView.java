/*
 * Builds a horizontal row of five child views in code (badge, name, score, name, badge) and fills
 * it from a TitleScoreViewModel. setScore subscribes to the model's property changes on the main
 * thread. Any change redraws every child, since refresh rereads all the getters. Detaching from
 * the window drops both the subscription and the model. A later setScore, even with the same
 * model, then subscribes again, because the stored model is null.
 */
package com.renrovo.title.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.ui.BindableImageView;
import com.renrovo.title.viewmodels.TitleScoreViewModel;

/**
 * The match score of the title bar: home badge, home team, "1 - 0", away team, away badge. Bound
 * to the title's Score (a TitleScoreViewModel), it follows the score's own changes, which the
 * title's bindings do not see.
 */
public class ScoreView extends LinearLayout {
    private final BindableImageView homeBadge;
    private final BindableImageView awayBadge;
    private final TextView homeName;
    private final TextView score;
    private final TextView awayName;
    private TitleScoreViewModel model;
    private IDisposable subscription;

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in call order, which fixes their left-to-right order in the row.
        homeBadge = badge(context);
        homeName = text(context, false);
        score = text(context, true);
        awayName = text(context, false);
        awayBadge = badge(context);
    }

    private BindableImageView badge(Context context) {
        BindableImageView view = new BindableImageView(context, null);
        // 32 dp, converted to pixels for this display. Badges start hidden until refresh gets an
        // address.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        addView(view, new LayoutParams(size, size));
        view.setVisibility(GONE);
        return view;
    }

    private TextView text(Context context, boolean bold) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // 6 dp of horizontal padding on each side keeps the texts apart from each other and from
        // the badges.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        view.setPadding(margin, 0, margin, 0);
        if (bold)
            view.setTypeface(view.getTypeface(), android.graphics.Typeface.BOLD);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public TitleScoreViewModel getScore() {
        return model;
    }

    public void setScore(TitleScoreViewModel value) {
        // Setting the same model again keeps the existing subscription instead of subscribing
        // twice.
        if (value == model)
            return;
        if (subscription != null)
            subscription.dispose();
        subscription = null;
        model = value;
        if (model != null) {
            subscription = Observables.from(model).observeOn(ImmediateThreadScheduler.mainInstance).subscribe(new Observer<String>() {
                @Override
                public void onNext(String property) {
                    refresh();
                }
            });
        }
        // Redraws at once, so a new model shows without waiting for a property change; null clears
        // every child.
        refresh();
    }

    /**
     * The text colour of the names and the score.
     */
    public void setTextColor(int color) {
        homeName.setTextColor(color);
        score.setTextColor(color);
        awayName.setTextColor(color);
    }

    private void refresh() {
        TitleScoreViewModel m = model;
        homeName.setText(m == null ? "" : m.getHomeName());
        awayName.setText(m == null ? "" : m.getAwayName());
        // The score line is left blank when there is no home team name. Otherwise, a home score
        // "1", separator "-" and away score "0" show as "1 - 0".
        score.setText(m == null || m.getHomeName().equals("") ? "" : m.getHomeScore() + " " + m.getSeparator() + " " + m.getAwayScore());
        badge(homeBadge, m == null ? "" : m.getHomeBadge());
        badge(awayBadge, m == null ? "" : m.getAwayBadge());
    }

    private static void badge(BindableImageView view, String url) {
        // An empty address hides the badge. The source is set only when it differs from the
        // current one, so a redraw for an unrelated property does not set the same image again.
        view.setVisibility(url.equals("") ? GONE : VISIBLE);
        if (!url.equals("") && !url.equals(view.getSource()))
            view.setSource(url);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the subscription, so a detached view no longer redraws on model changes; the
        // children keep their last values.
        if (subscription != null)
            subscription.dispose();
        subscription = null;
        model = null;
    }
}
