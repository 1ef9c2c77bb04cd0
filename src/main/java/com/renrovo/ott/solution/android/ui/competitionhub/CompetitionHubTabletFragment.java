/*
 * Builds the tablet competition hub screen as a vertical LinearLayout of stacked rows inside a
 * NestedScrollView wrapped by a swipe-refresh layout. The row types are a full-screen big
 * editorial, horizontal item rows, group views and a two-row horizontal grid. Each show method
 * appends one row, so cleanViews must run before the rows are rebuilt. The presenter is given the
 * item from the arguments and loads on every resume, and a filter result from a launched screen
 * replaces that item before the reload. When the host is a BaseBackActivity, the zoom check is
 * turned off, zoom animation starts immediately and scrolling fades in the toolbar.
 */
package com.renrovo.ott.solution.android.ui.competitionhub;

import android.app.Activity;
import android.content.Intent;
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
import com.renrovo.ott.solution.android.ui.base.activities.BaseBackActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;

import java.util.List;

import javax.inject.Inject;

public class CompetitionHubTabletFragment extends BaseItemFragment<CompetitionHubTabletPresenter> implements CompetitionHubTabletMvpView {
    private static final String TAG = CompetitionHubTabletFragment.class.getSimpleName();



    /**
     * Stores the item under "item", which onCreate reads to init the presenter.
     */
    public static CompetitionHubTabletFragment newInstance(Item item) {
        CompetitionHubTabletFragment frg = new CompetitionHubTabletFragment();

        Bundle args = new Bundle();
        args.putSerializable("item", item);

        frg.setArguments(args);
        return frg;
    }



    @BindView(R.id.viewloader)          View viewloader;
    @BindView(R.id.scroll_view)         NestedScrollView mScrollView;
    @BindView(R.id.srl)                 SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.containerCompetitionHub) LinearLayout containerCompetitionHub;
    private LayoutInflater mLayoutInflater;

    @Inject ViewItemProvider mViewItemProvider;


    /**
     * Filter item returned by onActivityResult. It is held until onResume, which runs after the
     * result is delivered.
     */
    private Item mItemResumed = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection must happen before the next line, because it is what provides mPresenter.
        getMvpFragmentComponent(savedInstanceState).inject(this);

        mPresenter.init((Item)getArguments().getSerializable("item"));

        if (getActivity() instanceof BaseBackActivity) {
            mPresenter.setZoomAnimationCheck(false);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_hub, container, false);

        mLayoutInflater = inflater;
        // The unbinder is kept in a base field so the bindings can be released with the view.
        mUnbinder = ButterKnife.bind(this, view);


        if (getActivity() instanceof BaseBackActivity) {

            mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ((BaseToolbarActivity)getActivity()).setToolbarBackgroundAlpha(scrollY/255.0f);
                    ((BaseToolbarActivity)getActivity()).setToolbarTitleAlpha(scrollY/255.0f);
                }
            });

        } else {
            mScrollView.setOnScrollChangeListener(new CustomScrollChangeListener());
        }

        // Only a BaseBackActivity host triggers visibility here, which enables zoom animation as
        // soon as the view exists.
        if (getActivity() instanceof BaseBackActivity) {
            fragmentIsVisible();
        }


        // The spinner scales in and comes to rest at the toolbar-with-tab-bar height offset.
        mSwipeRefreshLayout.setProgressViewOffset(true,
                0,
                mContext.getResources().getDimensionPixelSize(R.dimen.toolbar_translucentstatus_tabbar_height));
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1983 with RESULT_OK is handled. The item is read from the
        // "competition_hub_item_filter" extra.
        if (requestCode == 1983 && resultCode == Activity.RESULT_OK) {
            mItemResumed = (Item)data.getSerializableExtra("competition_hub_item_filter");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both branches load, but a pending filter result first replaces the presenter's item and
        // is then cleared so that it applies only once.
        if (mItemResumed != null) {
            mPresenter.init(mItemResumed);
            mPresenter.loadCompetitionHubTablet();
            mItemResumed = null;
        } else {
            mPresenter.loadCompetitionHubTablet();
        }
    }

    @Override
    public void fragmentIsVisible() {
        super.fragmentIsVisible();

        mPresenter.enableZoomAnimation();
    }



    @Override public void cleanViews() {
        containerCompetitionHub.removeAllViews();
    }



    @Override public void showTopEditorialBig(Item big) {
        // The view is inflated with a null parent, so its layout params are given explicitly when
        // it is added.
        View view = mLayoutInflater.inflate(R.layout.view_competitionhub_topeditorial_big, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                OttImclUiUtility.getScreenHeigth(mContext)+1);
        containerCompetitionHub.addView(view, layoutParams);

        mViewItemProvider.getViewholderForLayoutId(R.layout.view_competitionhub_topeditorial_big, view, new CompetitionHubAdapterListener() {
            @Override
            public void onArrowDownClick() {
                // The scroll is posted so that it runs on the UI thread after pending layout. It
                // stops the autoscroll_height dimension short of one screen height.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.smoothScrollTo(0,
                                OttImclUiUtility.getScreenHeigth(mContext) -
                                        mContext.getResources().getDimensionPixelSize(R.dimen.autoscroll_height));
                    }
                });
            }

            @Override
            public void onItemClick(com.renrovo.ott.solution.android.data.models.content.Item item) {
                // Both click overloads forward to BaseItemFragment's handlers. The qualified super
                // is needed because plain super inside the anonymous class would refer to its own
                // superclass.
                CompetitionHubTabletFragment.super.onItemClick(item);
            }

            @Override
            public void onItemClick(int position) {
                CompetitionHubTabletFragment.super.onItemClick(position);
            }
        }, new GenericItemAdapter(mContext, mViewItemProvider, this)).render(0, big);
    }

    @Override public void showTopEditorial(List<Item> topEditorial) {
        RecyclerView rv = new RecyclerView(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rv.setPadding(0, 0, 0, 0);
        containerCompetitionHub.addView(rv, lp);


        rv.setHasFixedSize(true);
        rv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.main_bkg_color));


        // A single horizontally scrolling row.
        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(lm);


        GenericItemAdapter genericItemAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        rv.setAdapter(genericItemAdapter);
        genericItemAdapter.setData( topEditorial );
    }


    @Override public void showContentGroup(Item group) {
        // The layout comes from the provider for this item, and the same id selects the matching
        // view holder. No adapter is passed here.
        View view = mLayoutInflater.inflate(mViewItemProvider.getLayoutIdForItem(group), null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        containerCompetitionHub.addView(view, layoutParams);

        mViewItemProvider.
                getViewholderForLayoutId(mViewItemProvider.getLayoutIdForItem(group), view, this, null).
                render(0, group);
    }



    @Override public void showContent(List<Item> content) {
        RecyclerView rv = new RecyclerView(mContext);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        rv.setPadding(0, 0, 0, 0);
        containerCompetitionHub.addView(rv, lp);


        rv.setHasFixedSize(true);
        rv.setBackgroundColor(OttImclUiUtility.getColor(mContext, R.color.main_bkg_color));


        // Span count 2 with horizontal orientation gives two rows that scroll sideways, filled
        // column by column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(gridLayoutManager);

        GenericItemAdapter genericItemAdapter = new GenericItemAdapter(mContext, mViewItemProvider, this);
        rv.setAdapter(genericItemAdapter);
        genericItemAdapter.setData(content);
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
        // Posted so that the spinner is set on the UI thread after pending layout. Hiding is done
        // directly.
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
    public void showFilterItem(Item item) {
        RecyclerView rv = new RecyclerView(mContext);

        // The row height is fixed by the competition_hub_filter_height dimension.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.getResources().getDimensionPixelSize(R.dimen.competition_hub_filter_height));

        rv.setPadding(0, 0, 0, 0);
        containerCompetitionHub.addView(rv, lp);


        rv.setHasFixedSize(true);


        LinearLayoutManager lm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(lm);


        GenericItemAdapter ga = new GenericItemAdapter(mContext, mViewItemProvider, this);
        rv.setAdapter(ga);
        // Expects the filter pseudo item whose section field holds the filter section. Its items
        // become the row.
        ga.setData( item.section.items );
    }


    @Override
    public void showTitle(String title) {

        // The title is set only when a BaseBackActivity hosts the fragment.
        if (getActivity() instanceof BaseBackActivity) {
            ((BaseToolbarActivity)getActivity()).setToolbarTitle(title);
        }
    }



    @Override
    public void animateZoomImage(Item item) {
        // Delegates to the base overload, with the row container as the view to search.
        animateZoomImage(containerCompetitionHub, item);
    }

}
