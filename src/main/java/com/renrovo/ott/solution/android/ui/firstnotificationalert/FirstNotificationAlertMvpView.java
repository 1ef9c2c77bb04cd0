/*
 * Marker view contract for the first-notification alert screen; it adds nothing to MvpView.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import com.renrovo.ott.solution.android.ui.base.presenters.MvpView;

public interface FirstNotificationAlertMvpView extends MvpView {

}
