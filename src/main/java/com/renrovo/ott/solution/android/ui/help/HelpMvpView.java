/*
 * Callbacks the help presenter drives on its view, on top of BaseItemMvpView's own methods: a flat
 * item list, a title, and an alert when a token check fails.
 */
package com.renrovo.ott.solution.android.ui.help;

import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemMvpView;

import java.util.List;

public interface HelpMvpView extends BaseItemMvpView {
    void showTitle(String title);
    void showData(List<Item> items);
    void showAlertRefreshToken();
}
