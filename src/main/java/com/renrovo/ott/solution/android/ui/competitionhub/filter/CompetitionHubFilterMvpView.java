/*
 * Adds to MvpView the one callback through which the filter presenter delivers its list of filter
 * items.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

import java.util.List;

public interface CompetitionHubFilterMvpView extends MvpView {

	void showList(List<Item> itemList);

}
