/*
 * Shows one Item's explore content as a vertical grid, with 8 columns on tablets and 6 on phones.
 * onCreate injects dependencies and passes the Item and tablet flag to the presenter. onCreateView
 * builds the grid, spacing decorator and adapter, and onViewCreated asks the presenter to load.
 * The presenter then calls back showData, showLoader and hideLoader. showData ties each row's
 * width to the item's layout, so the spans here must match the column counts chosen in
 * onCreateView.
 */
package com.renrovo.ott.solution.android.ui.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.widgets.ExploreGridSpacesItemDecorator;

import java.util.List;

import javax.inject.Inject;

public class ExploreFragment extends BaseItemFragment<ExplorePresenter> implements ExploreMvpView {

    private static final String TAG = ExploreFragment.class.getSimpleName();

    /**
     * Progress view that only showLoader and hideLoader toggle, at the presenter's request.
     */
    @BindView(R.id.viewloader)
    View viewLoader;
    @BindView(R.id.rv)
    RecyclerView mRv;

    @Inject
    protected ViewItemProvider mViewItemProvider;
    /**
     * Rebuilt on every showData, because each lookup captures the list it was made for.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private GridLayoutManager layoutManager;
    private GenericItemAdapter mAdapter;
    private ExploreGridSpacesItemDecorator mExploreGridSpacesItemDecorator;

    public static ExploreFragment newInstance(Item item) {
        ExploreFragment fragment = new ExploreFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Must run before the next line, since mPresenter is one of the injected fields.
        getMvpFragmentComponent(savedInstanceState).inject(this);

        // Reads the argument newInstance stored under "item". The cast requires the host activity
        // to be a BaseActivity.
        mPresenter.init((Item) getArguments().getSerializable("item"), ((BaseActivity) getActivity()).isTablet);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Column counts: 8 on tablets, 6 on phones. The span values in showData are fractions of
        // these totals.
        if (((BaseActivity) getActivity()).isTablet)
            layoutManager = new GridLayoutManager(mContext, 8, GridLayoutManager.VERTICAL, false);
        else
            layoutManager = new GridLayoutManager(mContext, 6, GridLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(layoutManager);
        // The decorator gets the same tablet flag and the two spacing dimensions in pixels. It
        // also needs the list from showData before it can place its gaps.
        mExploreGridSpacesItemDecorator = new ExploreGridSpacesItemDecorator(mViewItemProvider, mContext.getResources().getDimensionPixelSize(R.dimen.decorator_item_horizontal), mContext.getResources().getDimensionPixelSize(R.dimen.decorator_item_vertical), ((BaseActivity) getActivity()).isTablet);
        mRv.addItemDecoration(mExploreGridSpacesItemDecorator);
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new CustomScrollListener());

        return view;
    }

    /**
     * Left empty. In this fragment the loader view is driven only through showLoader and
     * hideLoader.
     */
    @Override
    public void hideImmediateStandardLoading() {
        // Do nothing
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load data
        mPresenter.loadExplore();
    }

    @Override
    public void showData(List<Item> items) {
        // Held in a final local so the anonymous lookups below can read it by position.
        final List<Item> data = items;
        if (((BaseActivity) getActivity()).isTablet) {
            // Tablet spans out of 8: a title takes 8 (a full row), featured and filler cells take
            // 2 (four per row), and regular content takes 1 (eight per row). Any other layout id
            // leaves i at 0.
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Item item = data.get(position);
                    int i = 0;
                    switch (mViewItemProvider.getLayoutIdForItem(item)) {
                        case R.layout.view_fake_title_grid_explore:
                            i = 8;
                            break;
                        case R.layout.view_fake_cell_for_grid:
                            i = 2;
                            break;
                        case R.layout.view_explore_content_featured:
                            i = 2;
                            break;
                        case R.layout.view_explore_content:
                            i = 1;
                            break;
                    }
                    return i;
                }
            };
        } else {
            // Phone spans out of 6: a title takes 6, featured and filler cells take 3 (two per
            // row), and regular content takes 2 (three per row).
            spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Item item = data.get(position);
                    int i = 0;
                    switch (mViewItemProvider.getLayoutIdForItem(item)) {
                        case R.layout.view_fake_title_grid_explore:
                            i = 6;
                            break;
                        case R.layout.view_fake_cell_for_grid:
                            i = 3;
                            break;
                        case R.layout.view_explore_content_featured:
                            i = 3;
                            break;
                        case R.layout.view_explore_content:
                            i = 2;
                            break;
                    }
                    return i;
                }
            };
        }
        // The decorator learns where content starts, and the lookup is installed, before the
        // adapter gets the data. That way the first layout pass uses the new spans and spacing.
        mExploreGridSpacesItemDecorator.calculatePositionFirstContentItem(data);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        mAdapter.setData(data);
    }

    @Override
    public void showLoader() {
        viewLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoader() {
        viewLoader.setVisibility(View.GONE);
    }
}
