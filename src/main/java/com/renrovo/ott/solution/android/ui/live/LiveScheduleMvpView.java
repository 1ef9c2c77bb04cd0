/*
 * Lists what LiveSchedulePresenter asks its view to do: show the day-sectioned list and its title,
 * and open the filter screen for a filter item.
 */
package com.renrovo.ott.solution.android.ui.live;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface LiveScheduleMvpView extends BaseItemMvpView {

    void showList(final List<Item> items);

    void showTitle(final String title);

    void navigateToLiveScheduleFilter(final Item itemFilter);


}
