/*
 * Adds a down-arrow click callback to the item click callbacks.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;

public interface CompetitionHubAdapterListener extends ItemAdapterListener{

    void onArrowDownClick();
}
