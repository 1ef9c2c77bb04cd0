/*
 * Injects the presenter in onCreate and inflates a fixed layout whose close button finishes the
 * host activity; nothing in the view comes from the presenter.
 */
package com.renrovo.ott.solution.android.ui.firstnotificationalert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

/**
 * Shown once, when the user sets the first reminder: tells how reminders work. The close button
 * ends the screen.
 */
public class FirstNotificationAlertFragment extends BaseMvpFragment<FirstNotificationAlertPresenter> implements FirstNotificationAlertMvpView {

    private static final String TAG = FirstNotificationAlertFragment.class.getSimpleName();

    public static FirstNotificationAlertFragment newInstance() {
        return new FirstNotificationAlertFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed although nothing is drawn from the presenter: BaseMvpFragment's onViewCreated and
        // onSaveInstanceState use mPresenter and PresenterManager.
        getMvpFragmentComponent(savedInstanceState).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_notification_alert, container, false);
        view.findViewById(R.id.first_notification_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
