/*
 * Lists the competitions of the item passed in and returns the tapped one as the activity result.
 * The item argument feeds both the presenter's init in onCreate and the title in onCreateView.
 * Loading starts once the view exists and the presenter is attached, and the presenter hands the
 * list back through showList.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ItemAdapterListener;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;

import java.util.List;

import javax.inject.Inject;

/**
 * Filter picker of the competition hub. A tap returns the chosen competition to the hub, which
 * started this screen for request 1983 and reads it under "competition_hub_item_filter".
 */
public class CompetitionHubFilterFragment extends BaseMvpFragment<CompetitionHubFilterPresenter> implements CompetitionHubFilterMvpView, ItemAdapterListener {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Inject
    ViewItemProvider mViewItemProvider;

    private GenericItemAdapter mAdapter;

    public static CompetitionHubFilterFragment newInstance(Item item) {
        CompetitionHubFilterFragment fragment = new CompetitionHubFilterFragment();
        Bundle args = new Bundle();
        // Read back under the same "item" key in onCreate and onCreateView, so the key must match
        // in all three places.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before init: mPresenter is null until inject runs.
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_hub_filter, container, false);
        // Kept so that BaseFragment.onDestroyView can release these bindings.
        mUnbinder = ButterKnife.bind(this, view);

        mTitleTv.setText(((Item) getArguments().getSerializable("item")).title);
        mRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The fragment itself is the adapter's listener, so taps on rows come back to onItemClick.
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After super, so the presenter is attached and showList can reach the adapter made in
        // onCreateView.
        mPresenter.loadData();
    }

    @OnClick(R.id.close_btn)
    void onCloseClick() {
        getActivity().finish();
    }

    @Override
    public void showList(List<Item> itemList) {
        mAdapter.setData(itemList);
    }

    @Override
    public void onItemClick(Item item) {
        Intent data = new Intent();
        data.putExtra("competition_hub_item_filter", item);
        // Only this path sets a result. Leaving through the close button sets none, so the caller
        // gets RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onItemClick(int position) {
    }
}
