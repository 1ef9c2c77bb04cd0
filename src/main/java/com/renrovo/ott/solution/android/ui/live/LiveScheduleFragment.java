/*
 * Hosts a schedule list whose content comes from the presenter. onCreate injects and hands the
 * argument item to the presenter, onCreateView wires a sectioned layout manager to a
 * LiveScheduleAdapter with this fragment as its listener, and every onResume asks the presenter to
 * load. The filter round trip runs from the settings click to the presenter and then to
 * navigateToLiveScheduleFilter. Its result comes back through onActivityResult, which only stores
 * the item; the next onResume re-initialises the presenter with it before reloading.
 */
package com.renrovo.ott.solution.android.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.ui.live.filter.LiveScheduleFilterFragment;
import com.tonicartos.superslim.LayoutManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Live schedule: the served events grouped by local day, each day under its header. The settings
 * button opens the schedule filter, whose choice replaces the schedule item.
 */
public class LiveScheduleFragment extends BaseItemFragment<LiveSchedulePresenter> implements LiveScheduleMvpView {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    @Inject
    ViewItemProvider mViewItemProvider;

    private LiveScheduleAdapter mAdapter;

    /**
     * Filter item returned by the filter screen. onActivityResult runs before onResume, where it
     * is applied.
     */
    private Item mItemResumed = null;

    /**
     * The item travels as a Serializable argument under "item", so it is there again after the
     * fragment is recreated, and onCreate reads it back with the same key.
     */
    public static LiveScheduleFragment newInstance(Item item) {
        LiveScheduleFragment fragment = new LiveScheduleFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
        // init runs on every creation, restored ones too, with the argument item, which always
        // stays the one passed to newInstance.
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_schedule, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The superslim LayoutManager lays out the sectioned rows (day headers and their events)
        // that the adapter supplies.
        mRv.setLayoutManager(new LayoutManager(mContext));
        mAdapter = new LiveScheduleAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the filter request is taken. A cancelled filter screen leaves
        // mItemResumed null, so the next resume just reloads with the filter the presenter already
        // holds.
        if (requestCode == Navigator.REQUEST_LIVE_SCHEDULE_FILTER && resultCode == Activity.RESULT_OK) {
            mItemResumed = (Item) data.getSerializableExtra(LiveScheduleFilterFragment.EXTRA_ITEM_FILTER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so alerts set elsewhere show here too.
        if (mItemResumed != null) {
            mPresenter.init(mItemResumed);
            // Cleared after use so a chosen filter re-initialises the presenter once; later
            // resumes only reload.
            mItemResumed = null;
        }
        mPresenter.loadData();
    }

    @OnClick(R.id.settings_btn)
    void onSettingsClick() {
        mPresenter.settingClick();
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        getActivity().finish();
    }

    @Override
    public void showList(List<Item> items) {
        // Any earlier no-data state is cleared before the adapter takes the new list, so a reload
        // that finds events after an empty one shows the list.
        hideNoDataFound();
        mAdapter.setData(items);
    }

    @Override
    public void showTitle(String title) {
        mTitleTv.setText(title);
    }

    @Override
    public void navigateToLiveScheduleFilter(Item itemFilter) {
        // The screen is started for a result under REQUEST_LIVE_SCHEDULE_FILTER, the code
        // onActivityResult matches to accept the returned filter.
        Navigator.launchLiveScheduleFilter(this, itemFilter);
    }
}
