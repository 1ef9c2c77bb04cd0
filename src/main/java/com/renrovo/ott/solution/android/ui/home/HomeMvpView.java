/*
 * Defines the calls HomePresenter makes on the home screen: filling the menu pager, selecting a
 * page by position, showing or hiding the calendar badge and button, and opening the live
 * schedule.
 */
package com.renrovo.ott.solution.android.ui.home;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

import java.util.List;

public interface HomeMvpView extends MvpView {

    void loadPager(List<Item> menuItems);

    void showCurrentItem(int mMenuItem);

    void showCalendarBadgeLiveCount(String badge);

    void hideCalendarBadgeLiveCount();

    void hideCalendarButton();

    void navigateToLiveSchedule(Section section);
}
