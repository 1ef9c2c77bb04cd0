/*
 * Shows a competition hub list of Items in a RecyclerView, driven by CompetitionHubPresenter
 * through the CompetitionHubMvpView callbacks. onCreate injects dependencies and initializes the
 * presenter with the Item from the arguments. onCreateView builds the adapter, the scroll
 * behaviour and pull-to-refresh, and onResume asks the presenter to load data on every resume. A
 * filter result from onActivityResult waits in mItemResumed until the next onResume re-initializes
 * the presenter with it. Toolbar fading, the title and zoom animation work differently when the
 * host is a BaseBackActivity.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovo.im.ott.android.common.ott_imcl.utils.OttImclUiUtility;
import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.adapters.GenericItemAdapter;
import com.renrovo.ott.solution.android.adapters.ViewItemProvider;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class CompetitionHubFragment
        extends BaseItemFragment<CompetitionHubPresenter>
        implements CompetitionHubMvpView {
    private static final String TAG = CompetitionHubFragment.class.getSimpleName();

    @BindView(R.id.rv)
    ParallaxRecyclerView mRv;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Custom loading overlay, toggled by showCustomLoader and hideCustomLoader.
     */
    @BindView(R.id.viewloader)
    View viewloader;

    /**
     * Created in onCreateView; it receives every list update the presenter sends through showData
     * or showListWithZoomAnimation.
     */
    private GenericItemAdapter mAdapter;
    @Inject
    protected ViewItemProvider mViewItemProvider;

    /**
     * The Item is kept in the arguments so it survives recreation; onCreate reads it back under
     * the same "item" key.
     */
    public static CompetitionHubFragment newInstance(Item item) {
        CompetitionHubFragment fragment = new CompetitionHubFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Injection must come before the presenter calls below, because mPresenter is an injected
        // field.
        getMvpFragmentComponent(savedInstanceState).inject(this);

        // Runs on every creation, including after a restore, so the arguments must always hold the
        // Item set by newInstance.
        mPresenter.init((Item) getArguments().getSerializable("item"));

        if (getActivity() instanceof BaseBackActivity) {
            mPresenter.setZoomAnimationCheck(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_hub, container, false);
        // The binding must happen before any use of mRv, viewloader or mSwipeRefreshLayout below.
        mUnbinder = ButterKnife.bind(this, view);

        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(lm);

        // Item clicks go to BaseItemFragment's handlers through CompetitionHubFragment.super,
        // because a plain super inside this anonymous listener would refer to the listener's own
        // supertype.
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, new CompetitionHubAdapterListener() {
            @Override
            public void onArrowDownClick() {
                // Posted to the view's queue so the scroll offset is read after pending layout
                // work.
                mRv.post(new Runnable() {
                    @Override
                    public void run() {
                        // The target offset is the screen height minus autoscroll_height, and
                        // subtracting the current offset gives the distance to scroll. For
                        // example, a 1920 px screen, a 320 px autoscroll_height and an offset of
                        // 400 scroll by 1200. If the list is already past the target, the result
                        // is negative and it scrolls back up.
                        int scrollY = OttImclUiUtility.getScreenHeigth(mContext) -
                                mContext.getResources().getDimensionPixelSize(R.dimen.autoscroll_height);
                        int actulY = mRv.computeVerticalScrollOffset();
                        scrollY = scrollY - actulY;
                        mRv.smoothScrollBy(0, scrollY);
                    }
                });

            }

            @Override
            public void onItemClick(Item item) {
                CompetitionHubFragment.super.onItemClick(item);
            }

            @Override
            public void onItemClick(int position) {
                CompetitionHubFragment.super.onItemClick(position);
            }
        });

        mRv.setAdapter(mAdapter);

        if (getActivity() instanceof BaseBackActivity) {
            mRv.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {

                        // Sums dy since this listener was added and starts again from 0 when a new
                        // view is created. For example, after 51 px of downward scrolling both
                        // alphas are 0.2, and at 255 px they reach 1.
                        int overallYScroll = 0;
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                        }

                        @Override
                        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            overallYScroll = overallYScroll + dy;
                            ((BaseToolbarActivity) getActivity()).setToolbarBackgroundAlpha((float) overallYScroll / 255f);
                            ((BaseToolbarActivity) getActivity()).setToolbarTitleAlpha((float) overallYScroll / 255f);

                        }
                    });
        } else {
            // Other hosts get CustomScrollListener instead of the toolbar fade.
            mRv.addOnScrollListener(
                    new CustomScrollListener());
        }

        // In a BaseBackActivity the fragment counts as visible once its view exists, so it calls
        // fragmentIsVisible itself; other hosts get no such call here.
        if (getActivity() instanceof BaseBackActivity) {
            fragmentIsVisible();
        }

        mSwipeRefreshLayout.setProgressViewOffset(true, 0,
                mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_translucentstatus_tabbar_height));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPresenter.swipeRefresh();
                    }
                }
        );

        return view;
    }
    /**
     * Set by onActivityResult and used once by the next onResume; null means no filter is pending.
     */
    private Item mItemResumed = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1983 with RESULT_OK is handled; a cancelled result or any other code
        // keeps the current Item.
        if (requestCode == 1983) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored instead of applied because onActivityResult runs before onResume, which
                // applies it.
                mItemResumed = (Item) data.getSerializableExtra("competition_hub_item_filter");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is re-initialized before loadData so the load uses the filtered Item.
        // Clearing the field stops later resumes from applying it again.
        if (mItemResumed != null) {
            mPresenter.init(mItemResumed);
            mPresenter.loadData();
            mItemResumed = null;
        } else {
            // Without a pending filter the data is still reloaded on every resume, including the
            // first one.
            mPresenter.loadData();
        }
    }

    @Override
    public void fragmentIsVisible() {
        super.fragmentIsVisible();
        mPresenter.enableZoomAnimation();
    }

    //CompetitionHubMvpView Related Methods
    @Override
    public void showData(List<Item> data) {
        mAdapter.setData(data);
    }

    @Override
    public void showCustomLoader() {
        viewloader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustomLoader() {
        viewloader.setVisibility(View.GONE);
    }

    @Override
    public void showSwipeRefreshLoading() {
        // Posted so the spinner starts only once the layout is ready to show it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideSwipeRefreshLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showTitle(String title) {
        // The title is shown only when the host is a BaseBackActivity; for any other host the call
        // does nothing.
        if (getActivity() instanceof BaseBackActivity) {
            ((BaseToolbarActivity) getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void showListWithZoomAnimation(List<Item> data) {
        // Like showData, but lets the adapter animate the items in.
        mAdapter.setDataWithZoomAnimation(data);
    }

}
