/*
 * Wires the approver as the injector does at runtime, with real settings and a replayed stream of
 * video data. It checks the Boolean answers the approver publishes, which say whether a video's
 * kind is listed in the kinds-with-data setting. Answers are emitted only when they change, and
 * the latest one is replayed to anyone who subscribes later.
 */
package com.renrovo.core;

import android.app.Application;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.commons.ioc.TN;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IDataApprover;
import com.renrovo.settings.DivaCoreSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.SettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataApproverTest {

    @Test
    public void approvesTheKindsWithDataAndReplaysTheLatestAnswerToLateSubscribers() {
        SettingsProvider settings = new SettingsProvider(RuntimeEnvironment.getApplication());
        DivaCoreSettings core = settings.pull(DivaCoreSettings.class);
        // The list is comma separated with a space after the comma; "Match" being approved below
        // shows that entries are trimmed and compared without regard to case.
        core.videoKindsWithDataCsv = "match, highlights";
        // Stored before the approver is resolved from the injector, so the setting is in place
        // from the approver's start.
        settings.push(core);
        ReplaySubject<VideoData> videoDatas = new ReplaySubject<>(1);

        Injector injector = new Injector();
        injector.bind(ISettingsProvider.class).to(settings).asSingleton();
        injector.bind(new TN<IObservable<VideoData>>() {}).to(videoDatas).asSingleton();
        injector.bind(IDataApprover.class).to(DataApprover.class).asSingleton();
        IDataApprover approver = injector.getInstance(IDataApprover.class);

        List<Boolean> early = record(approver);
        videoDatas.onNext(video("Match"));
        // Same kind in a different case: the answer stays true, so no second value is emitted.
        videoDatas.onNext(video("match"));
        // subscribed after the answer (as the play-by-play module does in initUI): it still gets it
        List<Boolean> late = record(approver);
        videoDatas.onNext(video("interview"));
        List<Boolean> later = record(approver);

        // one answer per change, not per document
        assertEquals(Arrays.asList(true, false), early);
        assertEquals(Arrays.asList(true, false), late);
        // The last subscriber gets only the replayed latest answer, false.
        assertEquals(Arrays.asList(false), later);
    }

    /**
     * Only kind decides the answer; title is set to the same text.
     */
    private static VideoData video(String kind) {
        VideoData videoData = new VideoData();
        videoData.kind = kind;
        videoData.title = kind;
        return videoData;
    }

    private static List<Boolean> record(IDataApprover approver) {
        final List<Boolean> values = new ArrayList<>();
        approver.subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean value) {
                values.add(value);
            }
        });
        return values;
    }
}
