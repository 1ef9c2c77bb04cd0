/*
 * Picks the score entry to show from a pushed collection of DetailedScore entries and the player's
 * current position, and exposes the chosen Match through getters that a view binds to. Two
 * subscriptions, both moved to the main thread, call refresh: one when the player reports a
 * PlayerContext change, the other on any change to the scores. A first refresh is also scheduled
 * at construction. refresh replaces the match only when a different one is chosen, and then raises
 * a change for every score property.
 */
package com.renrovo.title.viewmodels;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ImmediateThreadScheduler;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.pushengine.CollectionEvent;
import com.renrovo.commons.pushengine.IPushCollection;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.tdmf.Image;
import com.renrovo.data.Match;
import com.renrovo.models.DetailedScore;
import com.renrovo.path.IPathComposer;
import com.renrovo.playback.interfaces.IDivaPlayerControl;

import org.joda.time.Instant;

/**
 * The match score of the title bar: team names, goals and badges of the latest score entry whose
 * time code is at or before the playing position, so the bar never shows a score ahead of the
 * video. It follows the player's position and the pushed scores, on the UI thread.
 */
public class TitleScoreViewModel extends ViewModel {
    private final IDivaPlayerControl<Instant> player;
    private final IPushCollection<DetailedScore> scores;
    private final String logoImagesUrl;
    private final IPathComposer pathComposer;
    private final IProductLogger logger;
    private final IDisposable playerSubscription;
    private final IDisposable scoresSubscription;

    /**
     * Starts as Match.empty, so the getters always have an object to read before any refresh finds
     * a score.
     */
    private Match match = Match.empty;

    public TitleScoreViewModel(IDivaPlayerControl<Instant> player, IPushCollection<DetailedScore> scores, String logoImagesUrl, IPathComposer pathComposer, IProductLogger logger) {
        this.player = player;
        this.scores = scores;
        // A null address becomes empty, so badge can concatenate it without a null check.
        this.logoImagesUrl = logoImagesUrl == null ? "" : logoImagesUrl;
        this.pathComposer = pathComposer;
        this.logger = logger;
        playerSubscription = Observables.from(player)
                .observeOn(ImmediateThreadScheduler.mainInstance)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onNext(String property) {
                        if (property.equals("PlayerContext"))
                            refresh();
                    }
                });
        scoresSubscription = Observables.from(scores)
                .observeOn(ImmediateThreadScheduler.mainInstance)
                .subscribe(new Observer<CollectionEvent<DetailedScore>>() {
                    @Override
                    public void onNext(CollectionEvent<DetailedScore> event) {
                        refresh();
                    }
                });
        // The first pick also goes through the main scheduler, so it runs on the main thread like
        // the later updates.
        ImmediateThreadScheduler.mainInstance.schedule(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        // Without a scores collection or a player context nothing is chosen, and the current match
        // stays as it is.
        if (scores == null || player.getPlayerContext() == null)
            return;
        Instant position = player.getPlayerContext().getCurrentPosition();
        DetailedScore current = null;
        // Keeps the entry with the latest time code that is not after the position, and ignores
        // entries missing a body or a time code. With entries at 10:00, 10:05 and 10:20 and the
        // position at 10:10, 10:20 is skipped and 10:05 wins. A null position lets every entry
        // count, so the latest overall is shown. On equal time codes the later entry in iteration
        // order wins, because of the !isBefore test.
        for (DetailedScore score : scores) {
            if (score == null || score.body == null || score.TimeCode == null)
                continue;
            if (position != null && score.TimeCode.isAfter(position))
                continue;
            if (current == null || !score.TimeCode.isBefore(current.TimeCode))
                current = score;
        }
        Match next = current == null ? Match.empty : current.body;
        // This is a reference comparison: an equal but distinct Match from a new push still counts
        // as a change and is announced again.
        if (next != match) {
            match = next;
            // The log line is built through the getters, so the separator appears as it will be
            // displayed, with its default applied.
            logger.deliverLog(LoggingLevel.VERBOSE, "score " + getHomeName() + " " + getHomeScore() + getSeparator() + getAwayScore() + " " + getAwayName(), "info", "title");
            raisePropertyChanged("HomeName");
            raisePropertyChanged("HomeScore");
            raisePropertyChanged("Separator");
            raisePropertyChanged("AwayScore");
            raisePropertyChanged("AwayName");
            raisePropertyChanged("HomeBadge");
            raisePropertyChanged("AwayBadge");
        }
    }

    public String getHomeName() {
        return match.HomeName;
    }

    public String getHomeScore() {
        return match.HomeScore;
    }

    /**
     * The text between the two scores, "-" unless the entry gives one.
     */
    public String getSeparator() {
        return match.Separator == null || match.Separator.equals("") ? "-" : match.Separator;
    }

    public String getAwayScore() {
        return match.AwayScore;
    }

    public String getAwayName() {
        return match.AwayName;
    }

    /**
     * The address of the home team's badge (the entry's image named "home", of size "badge"), read
     * from the badge address of the settings when it is relative; "" without one.
     */
    public String getHomeBadge() {
        return badge("home");
    }

    public String getAwayBadge() {
        return badge("away");
    }

    private String badge(String side) {
        Image image = match.imageFor(side, "badge");
        if (image.Url == null || image.Url.equals(""))
            return "";
        if (image.Url.contains("://"))
            return image.Url;
        // A relative address gets the composed badge base put in front as is, with no slash added.
        // If the composed base is "badges/" and the image url is "home.png", the result is
        // "badges/home.png".
        return pathComposer.compose(logoImagesUrl) + image.Url;
    }

    @Override
    public void dispose() {
        super.dispose();
        // Ends both subscriptions, so player and score pushes stop calling refresh on a disposed
        // model.
        playerSubscription.dispose();
        scoresSubscription.dispose();
    }
}
