/*
 * Binds a list to a GenericItemAdapter, passes the help item to the presenter in onCreate, and
 * asks for the help content once the view is attached. The presenter answers through showTitle,
 * showData and showAlertRefreshToken. The alert's positive button leads to login; the negative one
 * only closes it.
 */
package com.renrovo.ott.solution.android.ui.help;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Help: the items of the help page in one list, titled on the toolbar. A tap runs the item's
 * action (e-mail, browser, ...); when the check of the session that an item needs fails, an
 * alert offers to log in again.
 */
public class HelpFragment extends BaseItemFragment<HelpPresenter> implements HelpMvpView {

    private static final String TAG = HelpFragment.class.getSimpleName();

    @BindView(R.id.rv)
    RecyclerView mRv;

    @Inject
    ViewItemProvider mViewItemProvider;

    private GenericItemAdapter mAdapter;

    /**
     * The last alert shown, kept only to tell whether one is still on screen.
     */
    private AlertDialog mAlertRefreshToken;

    public static HelpFragment newInstance(Item item) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        // Read back under the same "item" key in onCreate.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject before init, since mPresenter is null until then.
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        // These bindings are released by BaseFragment.onDestroyView through mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);

        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so the presenter is attached and its answers reach the adapter made in
        // onCreateView.
        mPresenter.loadHelp();
    }

    @Override
    public void showTitle(String title) {
        // A host without a toolbar, or no host at all, leaves the title unset.
        if (getActivity() instanceof BaseToolbarActivity) {
            ((BaseToolbarActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void showData(List<Item> items) {
        mAdapter.setData(items);
    }

    /**
     * One alert at a time, although every item that needs the session checks it.
     */
    @Override
    public void showAlertRefreshToken() {
        // A second call while the alert is open returns here; for example, two items failing the
        // check together show one alert. Once it is closed, the next call builds a new one.
        if (mAlertRefreshToken != null && mAlertRefreshToken.isShowing()) {
            return;
        }
        mAlertRefreshToken = new AlertDialog.Builder(mContext)
                .setTitle(R.string.help_alert_refresh_token_title)
                .setMessage(R.string.help_alert_refresh_token_message)
                .setPositiveButton(R.string.help_alert_refresh_token_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Runs from the fragment; the dialog closes itself after the button is
                        // tapped.
                        Navigator.launchLogin(HelpFragment.this);
                    }
                })
                .setNegativeButton(R.string.help_alert_refresh_token_negative_button, null)
                .show();
    }
}
