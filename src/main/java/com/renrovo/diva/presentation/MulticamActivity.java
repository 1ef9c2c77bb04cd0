/*
 * A Diva subclass that, before Diva's onCreate runs, copies the video reference into the video id
 * extra when no id was given. This lets the usual id-based loading play the other camera's video.
 */
package com.renrovo.diva.presentation;

import android.content.Intent;
import android.os.Bundle;

import com.renrovo.core.ExtraKeys;

/**
 * The multicam view of an event, opened over the player (Diva.startAnotherVideoFromMulticam): the
 * player in multicam mode (EXTRA_MODE_MULTICAM, minimal title) playing the event's video of the
 * other camera, named by its video reference (EXTRA_VIDEOREFERENCES) in place of a video id.
 */
public class MulticamActivity extends Diva {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An explicit video id always wins; the reference is copied only when it is present and
        // the id is not.
        if (intent.getStringExtra(ExtraKeys.EXTRA_VIDEOID) == null && intent.getStringExtra(ExtraKeys.EXTRA_VIDEOREFERENCES) != null)
            intent.putExtra(ExtraKeys.EXTRA_VIDEOID, intent.getStringExtra(ExtraKeys.EXTRA_VIDEOREFERENCES));
        super.onCreate(savedInstanceState);
    }
}
