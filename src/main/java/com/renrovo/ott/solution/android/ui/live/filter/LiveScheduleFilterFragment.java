/*
 * Gets the current filter item as its argument, passes it to the presenter on creation and asks
 * for the filter list once the view exists; the presenter answers through showList. The list
 * reuses the schedule's sectioned LiveScheduleAdapter with this fragment as listener. A tap on a
 * filter ends the hosting activity with that item as an OK result, which LiveScheduleFragment
 * picks up in onActivityResult.
 */
package com.renrovo.ott.solution.android.ui.live.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;
import com.renrovo.ott.solution.android.ui.live.LiveScheduleAdapter;
import com.tonicartos.superslim.LayoutManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Filter picker of the live schedule: the served filters grouped by category. A tap returns the
 * chosen filter to the schedule, under EXTRA_ITEM_FILTER for Navigator.REQUEST_LIVE_SCHEDULE_FILTER.
 */
public class LiveScheduleFilterFragment extends BaseMvpFragment<LiveScheduleFilterPresenter> implements LiveScheduleFilterMvpView, ItemAdapterListener {

    /**
     * Key shared with LiveScheduleFragment, which reads the chosen filter back under it.
     */
    public static final String EXTRA_ITEM_FILTER = "live_schedule_item_filter";

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Inject
    ViewItemProvider mViewItemProvider;

    private LiveScheduleAdapter mAdapter;

    public static LiveScheduleFilterFragment newInstance(Item item) {
        LiveScheduleFilterFragment fragment = new LiveScheduleFilterFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_schedule_filter, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The title comes straight from the argument item, so that item must be present in the
        // arguments here or reading its title throws.
        mTitleTv.setText(((Item) getArguments().getSerializable("item")).title);
        mRv.setLayoutManager(new LayoutManager(mContext));
        mAdapter = new LiveScheduleAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only after onCreateView has created mAdapter, so an answer through
        // showList always finds the adapter set.
        mPresenter.loadData();
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        getActivity().finish();
    }

    @Override
    public void showList(List<Item> sectionedList) {
        mAdapter.setData(sectionedList);
    }

    @Override
    public void onItemClick(Item item) {
        // The result is set on the activity, not on the fragment, and finish delivers it to the
        // caller that started this screen for the filter request.
        Intent data = new Intent();
        data.putExtra(EXTRA_ITEM_FILTER, item);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Position clicks are ignored; only the item overload returns a filter.
     */
    @Override
    public void onItemClick(int position) {
    }
}
