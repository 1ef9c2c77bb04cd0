/*
 * View contract for the live schedule filter screen, adding one callback that receives the
 * presenter's flat list of header and item rows.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

import java.util.List;

public interface LiveScheduleFilterMvpView extends MvpView {
    void showList(List<Item> sectionedList);
}
