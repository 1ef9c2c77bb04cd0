/*
 * Builds a tablet "watch now" screen as a vertical stack of sections inside one LinearLayout,
 * which scrolls within a NestedScrollView. newInstance passes a parent Item, and onCreate hands it
 * to the injected presenter. On every resume the presenter reloads and calls back into the show
 * methods. Each of those appends either one inflated item view or a horizontal RecyclerView, so
 * sections appear in call order and pile up unless cleanViews runs first. Swipe-to-refresh, the
 * loader and the calendar badge are only toggled here, when the presenter asks.
 */
package com.renrovo.ott.solution.android.ui.watchnow;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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

import java.util.List;

import javax.inject.Inject;

public class WatchNowTabletFragment extends BaseItemFragment<WatchNowTabletPresenter> implements WatchNowTabletMvpView {
    private static final String TAG = WatchNowTabletFragment.class.getSimpleName();

    @BindView(R.id.containerCompetitionHub)
    LinearLayout containerCompetitionHub;
    @BindView(R.id.viewloader)
    View viewloader;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Inject
    ViewItemProvider mViewItemProvider;

    /**
     * Set only in onCreateView, so the show methods that inflate sections need the view to have
     * been created first.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * The Item is stored as a Serializable under the key "item", and onCreate reads back that same
     * key. A fragment built without this method has no arguments, so getArguments() returns null
     * and onCreate fails.
     */
    public static WatchNowTabletFragment newInstance(Item parentItem) {
        WatchNowTabletFragment fragment = new WatchNowTabletFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", parentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection has to come before init, because mPresenter is filled in by injection.
        getMvpFragmentComponent(savedInstanceState).inject(this);
        mPresenter.init((Item) getArguments().getSerializable("item"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_now, container, false);
        mLayoutInflater = inflater;
        // The fields are bound here, so the listener setup below must run after this call.
        mUnbinder = ButterKnife.bind(this, view);

        mScrollView.setOnScrollChangeListener(new CustomScrollChangeListener());

        // The refresh spinner settles at the toolbar/tab-bar height below the top instead of under
        // the toolbar.
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_translucentstatus_tabbar_height));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.swipeRefresh();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen reloads its data.
        mPresenter.loadData();
    }

    @Override
    public void fragmentIsVisible() {
        super.fragmentIsVisible();
        mPresenter.enableZoomAnimation();
    }

    @Override
    public void cleanViews() {
        containerCompetitionHub.removeAllViews();
    }

    @Override
    public void showTopEditorialBig(Item item) {
        // The view is inflated with a null parent, so the root's XML layout params are dropped and
        // the explicit params below apply.
        View view = mLayoutInflater.inflate(mViewItemProvider.getLayoutIdForItem(item), null);
        // The height is the screen height plus one pixel, for example 1201 on a 1200-pixel screen,
        // so this block alone fills the viewport.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OttImclUiUtility.getScreenHeigth(mContext) + 1);
        this.containerCompetitionHub.addView(view, layoutParams);

        // The holder receives the same layout id used to inflate the view. The listener sends
        // onboarding clicks to manual onboarding and login clicks to the login screen, and passes
        // item clicks to the base fragment. render(0, item) binds the item as position 0.
        mViewItemProvider.getViewholderForLayoutId(mViewItemProvider.getLayoutIdForItem(item), view, new WatchNowItemAdapterListener() {
            @Override
            public void onOnboardingClick() {
                Navigator.launchOnBoarding(WatchNowTabletFragment.this, OnBoardingType.MANUAL);
            }

            @Override
            public void onLoginClick() {
                Navigator.launchLogin(WatchNowTabletFragment.this);
            }

            @Override
            public void onArrowDownClick() {
                // post defers the scroll until after pending layout, so the appended sections have
                // their heights. The target is the screen height minus autoscroll_height, for
                // example 1200 - 100 = 1100. If the big block is the first child, about 101 of its
                // pixels stay in view.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.smoothScrollTo(0, OttImclUiUtility.getScreenHeigth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.autoscroll_height));
                    }
                });
            }

            @Override
            public void onItemClick(com.renrovo.ott.solution.android.data.models.content.Item item) {
                // The qualified super call reaches the base fragment's handler. A plain
                // onItemClick here would resolve to this listener's own method and recurse.
                WatchNowTabletFragment.super.onItemClick(item);
            }

            @Override
            public void onItemClick(int contentId) {
                WatchNowTabletFragment.super.onItemClick(contentId);
            }

        }, null).render(0, item);
    }

    @Override
    public void showTopEditorial(List<Item> data) {
        // A new horizontal row is created on each call. Nested scrolling is off so that vertical
        // drags scroll the outer NestedScrollView rather than the row.
        RecyclerView rv = new RecyclerView(mContext);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        rv.setNestedScrollingEnabled(false);
        rv.setPadding(0, 0, 0, 0);

        containerCompetitionHub.addView(rv, lp);
        rv.setHasFixedSize(true);
        rv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.main_bkg_color));

        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(lm);

        // The fragment itself is passed as the click listener, so item clicks in the row go to its
        // inherited handlers.
        GenericItemAdapter genericItemAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        rv.setAdapter(genericItemAdapter);

        // Data is set after the adapter is attached, so the row draws it on its first layout.
        genericItemAdapter.setData(data);
    }

    @Override
    public void showContentGroup(Item item) {
        View view = mLayoutInflater.inflate(mViewItemProvider.getLayoutIdForItem(item), null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.containerCompetitionHub.addView(view, layoutParams);

        // Unlike the big editorial block, here the fragment itself is the listener and the section
        // takes its own wrapped height.
        mViewItemProvider.getViewholderForLayoutId(mViewItemProvider.getLayoutIdForItem(item), view, this, null).render(0, item);
    }

    @Override
    public void showContent(List<Item> data) {
        RecyclerView rv = new RecyclerView(mContext);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        rv.setNestedScrollingEnabled(false);
        rv.setPadding(0, 0, 0, 0);

        containerCompetitionHub.addView(rv, lp);
        rv.setHasFixedSize(true);
        rv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.main_bkg_color));

        // Two rows scroll horizontally, so items fill columns top to bottom; for example 5 items
        // use 3 columns, the last holding one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(gridLayoutManager);

        GenericItemAdapter genericItemAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        rv.setAdapter(genericItemAdapter);

        genericItemAdapter.setData(data);
    }

    @Override
    public void showCustomLoader() {
        viewloader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCustomLoader() {
        // GONE also removes the loader from layout, so it takes no space while hidden.
        viewloader.setVisibility(View.GONE);
    }

    @Override
    public void animateZoomImage(Item parentItem) {
        // The base-class animation receives the whole section container.
        animateZoomImage(containerCompetitionHub, parentItem);
    }

    @Override
    public void showSwipeRefreshLoading() {
        // The call is posted so the spinner starts after pending layout. hideSwipeRefreshLoading
        // stops it immediately.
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

    /**
     * These badge and button calls cast the host activity to BaseToolbarActivity. Any other host
     * throws a ClassCastException, and calling after detach fails because getActivity() is null.
     */
    @Override
    public void showCalendarBadgeLiveCount(String itemsCount) {
        ((BaseToolbarActivity) getActivity()).showCalendarBadge(itemsCount);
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
