/*
 * Shows a vertical list of content items that WatchNowPresenter builds from the Item passed in the
 * fragment's arguments, with pull-to-refresh and a full-screen loader. onCreate injects
 * dependencies and hands the Item to the presenter. onCreateView binds the views and wires the
 * adapter and the refresh listener, and onResume asks the presenter to load. The presenter calls
 * back through the WatchNowMvpView methods to switch loaders, push the item list and update the
 * host activity's calendar badge. Adapter clicks open onboarding or login, scroll the list, or
 * fall through to BaseItemFragment's item handling.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.renrovo.ott.solution.android.data.models.onboarding.OnBoardingType;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.widgets.parallax.ParallaxRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class WatchNowFragment extends BaseItemFragment<WatchNowPresenter> implements WatchNowMvpView {

    private static final String TAG = WatchNowFragment.class.getSimpleName();

    /**
     * Set during injection in onCreate and passed to the adapter in onCreateView, so it is
     * non-null by the time the adapter is built.
     */
    @Inject
    protected ViewItemProvider mViewItemProvider;

    @BindView(R.id.rv)
    ParallaxRecyclerView mRv;
    @BindView(R.id.viewloader)
    View mViewloader;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Null until onCreateView creates it, and showList and showListWithZoomAnimation dereference
     * it without a check.
     */
    private GenericItemAdapter mAdapter;

    /**
     * Stores the Item under the "item" key. onCreate reads the same key back, so both must use the
     * same string. A fragment created without this factory has no arguments, and onCreate would
     * fail on getArguments().
     */
    public static WatchNowFragment newInstance(Item item) {
        WatchNowFragment fragment = new WatchNowFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Must run before init, because mPresenter is one of the injected fields and is null until
        // this call.
        getMvpFragmentComponent(savedInstanceState).inject(this);

        // init only stores the Item; no request starts until onResume calls loadData.
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_watch_now, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(llm);
        mAdapter = new GenericItemAdapter(mContext, mViewItemProvider, new WatchNowItemAdapterListener() {
            @Override
            public void onOnboardingClick() {
                Navigator.launchOnBoarding(WatchNowFragment.this, OnBoardingType.MANUAL);
            }

            @Override
            public void onLoginClick() {
                Navigator.launchLogin(WatchNowFragment.this);
            }

            @Override
            public void onArrowDownClick() {
                // Runs the scroll later from the RecyclerView's message queue instead of inside
                // the click callback.
                mRv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Aims the list's scroll offset at one screen height minus
                        // autoscroll_height, then subtracts the current offset to get a relative
                        // distance. For example, with a 1920 screen, a 200 dimen and an offset of
                        // 500, it scrolls down by 1220; if the offset is already 1800, it scrolls
                        // up by 80.
                        int toScroll = OttImclUiUtility.getScreenHeigth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.autoscroll_height);
                        int actulY = mRv.computeVerticalScrollOffset();
                        toScroll = toScroll - actulY;
                        mRv.smoothScrollBy(0, toScroll);
                    }
                });
            }

            @Override
            public void onItemClick(Item item) {
                // Qualified super calls BaseItemFragment's implementation. A plain call here would
                // resolve to this listener's own method and recurse.
                WatchNowFragment.super.onItemClick(item);
            }

            @Override
            public void onItemClick(int position) {
                WatchNowFragment.super.onItemClick(position);
            }
        });
        mRv.setAdapter(mAdapter);
        mRv.addOnScrollListener(new CustomScrollListener());

        //init swipetorefresh
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_translucentstatus_tabbar_height));
        // The spinner offset set just above keeps the refresh indicator below the translucent
        // toolbar and tab bar height.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter decides whether the pull spinner stays: if a first load is already
                // showing the full-screen loader, it hides the spinner again.
                mPresenter.swipeRefresh();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. The presenter starts nothing new while a request is pending, and
        // it shows no loader when it already holds items.
        mPresenter.loadData();
    }

    @Override
    public void fragmentIsVisible() {
        super.fragmentIsVisible();
        // Switches the presenter to zoom-animated list updates; if items are already loaded, this
        // also starts a fresh request.
        mPresenter.enableZoomAnimation();
    }

    @Override
    public void showCustomLoader() {
        mViewloader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustomLoader() {
        mViewloader.setVisibility(View.GONE);
    }

    @Override
    public void showSwipeRefreshLoading() {
        // Posted, so setRefreshing(true) runs from the layout's message queue rather than at the
        // moment the presenter asks.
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
    public void showList(List<Item> itemsList) {
        mAdapter.setData(itemsList);
    }

    @Override
    public void showListWithZoomAnimation(List<Item> itemsList) {
        mAdapter.setDataWithZoomAnimation(itemsList);
    }

    /**
     * Requires the host activity to be a BaseToolbarActivity, because the cast throws otherwise;
     * the same holds for the two methods below.
     */
    @Override
    public void showCalendarBadgeLiveCount(final String count) {
        ((BaseToolbarActivity) getActivity()).showCalendarBadge(count);
    }

    @Override
    public void hideCalendarBadgeLiveCount() {
        ((BaseToolbarActivity) getActivity()).hideCalendarBadge();
    }

    @Override
    public void hideCalendarButton() {
        ((BaseToolbarActivity) getActivity()).hideCalendarButton();
    }
}
