/*
 * Builds the home screen as a swipeable pager of menu pages whose tabs belong to the host
 * activity, driven by HomePresenter through the HomeMvpView calls. onCreateView binds the pager,
 * links it to the activity's tabs and wires the toolbar calendar button. onViewCreated asks the
 * presenter for the menu and, once OneSignal reports a registration id, for notification tags. The
 * presenter answers with loadPager, which fills MatchPagerAdapter and reports each selected page
 * back. The adapter picks a fragment type from each item's first link and tracks live page
 * fragments so they can be told when they become visible.
 */
package com.renrovo.ott.solution.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrovo.ott.solution.android.R;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.routing.Navigator;
import com.renrovo.ott.solution.android.ui.base.activities.BaseActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDrawerActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseDropDownActivity;
import com.renrovo.ott.solution.android.ui.base.activities.BaseToolbarActivity;
import com.renrovo.ott.solution.android.ui.base.fragments.BaseMvpFragment;
import com.renrovo.ott.solution.android.ui.base.item.BaseItemFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubFragment;
import com.renrovo.ott.solution.android.ui.competitionhub.CompetitionHubTabletFragment;
import com.renrovo.ott.solution.android.ui.explore.ExploreFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowFragment;
import com.renrovo.ott.solution.android.ui.watchnow.WatchNowTabletFragment;
import com.renrovo.ott.solution.android.widgets.CustomFontTabLayout;
import com.renrovo.ott.solution.android.widgets.CustomViewPager;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeMvpView {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Created in onCreateView with an empty list, so the pager shows no pages until loadPager
     * supplies items.
     */
    MatchPagerAdapter mAdapter;

    @BindView(R.id.pager)
    CustomViewPager mPager;

    /**
     * Not bound from this fragment's layout: it is taken from the host activity in onCreateView,
     * so the tabs belong to the activity.
     */
    CustomFontTabLayout mTabLayout;

    /**
     * Stores the menu item under the key "item"; HomeTabletActivity passes the item from its own
     * intent extra under the same key.
     */
    public static HomeFragment newInstance(Item item) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView and onViewCreated, because both use
        // mPresenter.
        getMvpFragmentComponent(savedInstanceState).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // The host must be a BaseDropDownActivity or a BaseDrawerActivity, or the cast below
        // throws ClassCastException. It must also be a BaseToolbarActivity for the calendar button
        // further down.
        if (getActivity() instanceof BaseDropDownActivity) {
            BaseDropDownActivity activity = (BaseDropDownActivity) getActivity();
            mTabLayout = activity.mTabLayout;
        } else {
            BaseDrawerActivity activity = (BaseDrawerActivity) getActivity();
            mTabLayout = activity.mTabLayout;
        }

        // Uses the child fragment manager because the pages are nested inside this fragment and
        // are saved and restored with it.
        mAdapter = new MatchPagerAdapter(getChildFragmentManager());

        mPager.setOffscreenPageLimit(0);

        mPager.setAdapter(mAdapter);
        // The tabs are linked here while there are no pages, and linked again in loadPager once
        // the adapter has titles.
        mTabLayout.setupWithViewPager(mPager);

        ((BaseToolbarActivity) getActivity()).getCalendarItem().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The presenter navigates only once a menu has loaded; the view then opens the
                // calendar section's first item.
                mPresenter.clickOnCalendarBadge();
            }
        });

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the presenter already holds a menu, no new menu request starts.
        mPresenter.loadMenu();

        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.d("debug_OneSignal", "User:" + userId);
                // Tags are sent only when OneSignal supplies a registration id; with a null id,
                // only the user id is logged.
                if (registrationId != null)
                {
                    Log.d("debug_OneSignal", "registrationId:" + registrationId);
                    mPresenter.oneSignalRegisterTag();
                }
            }});
    }

    /**
     * Called by the presenter with the filtered menu; the adapter keeps this same list object, not
     * a copy.
     */
    @Override
    public void loadPager(final List<Item> menuItems) {
        mAdapter.setData(menuItems);
        // Rebuilds the tabs from the adapter's new page titles.
        mTabLayout.setupWithViewPager(mPager);
        if (menuItems != null && menuItems.size() > 0) {
            ((BaseToolbarActivity) getActivity()).showToolbarLogoWithTitle(menuItems.get(0).title);
            // Page 0 is shown first without an onPageSelected call, so it is told it is visible
            // here, but only if its fragment already exists.
            if (mAdapter.getRegisteredFragment(0) != null)
            {
                ((BaseItemFragment) mAdapter.getRegisteredFragment(0)).fragmentIsVisible();
            }
            // The listener captures menuItems, so titles and links are read from the list passed
            // in this call.
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    Log.d("REFRESH", "onPageSelected: " + position);
                    // Reports the position so the presenter can store that item's id as the
                    // current menu item.
                    mPresenter.itemClick(position);
                    ((BaseToolbarActivity) getActivity()).showToolbarLogoWithTitle(menuItems.get(position).title);
                    // Only homepage and competition hub pages get the visibility call; explore
                    // pages and pages not yet instantiated are skipped.
                    if ((menuItems.get(position).links.get(0).rel.equalsIgnoreCase("d3:actions:homepage")
                            || menuItems.get(position).links.get(0).rel.equalsIgnoreCase("d3:actions:competition:hub"))
                            && mAdapter.getRegisteredFragment(position) != null) {
                        ((BaseItemFragment) mAdapter.getRegisteredFragment(position)).fragmentIsVisible();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void showCurrentItem(int mMenuItem) {
        Log.d("PAGER", "showCurrentItem: " + mMenuItem);
        // Smooth-scrolls; when the position changes, the listener's onPageSelected also reports it
        // back to the presenter.
        mPager.setCurrentItem(mMenuItem, true);
    }

    @Override
    public void showCalendarBadgeLiveCount(String badge) {
        ((BaseToolbarActivity) getActivity()).showCalendarBadge(badge);
    }

    @Override
    public void hideCalendarBadgeLiveCount() {
        ((BaseToolbarActivity) getActivity()).hideCalendarBadge();
    }

    @Override
    public void hideCalendarButton() {
        ((BaseToolbarActivity) getActivity()).hideCalendarButton();
    }

    @Override
    public void navigateToLiveSchedule(Section calendarSection) {
        // Does nothing when there is no calendar section or it has no items; otherwise the
        // schedule opens for the section's first item.
        if (calendarSection != null)
        {
            if (calendarSection.items != null && calendarSection.items.size() > 0)
            {
                Navigator.launchLiveSchedule(this, calendarSection.items.get(0));
            }
        }

    }

    /**
     * Builds one page per menu item. FragmentStatePagerAdapter destroys pages that leave the
     * offscreen range and keeps only their saved state, so registeredFragments records which
     * positions currently have a live fragment.
     */
    class MatchPagerAdapter extends FragmentStatePagerAdapter {

        List<Item> data = new ArrayList<>();
        /**
         * Maps each position to its live fragment; filled in instantiateItem and cleared in
         * destroyItem.
         */
        SparseArray<Fragment> registeredFragments = new SparseArray<>();

        public MatchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MatchPagerAdapter(FragmentManager fm, List<Item> data) {
            super(fm);
            this.data = data;
        }

        /**
         * Replaces the list by reference and makes the pager recount its pages and titles.
         */
        public void setData(List<Item> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position).title;
        }

        @Override
        public Fragment getItem(int position) {
            Item item = data.get(position);
            Fragment fragment = null;
            // The rel of the first link picks the page type; for example,
            // "d3:actions:competition:list" gives an ExploreFragment. Homepage and hub pages use
            // tablet variants when the host's isTablet flag is set. Every item needs at least one
            // link.
            switch (item.links.get(0).rel) {
                case "d3:actions:homepage":
                    if (((BaseActivity) getActivity()).isTablet) {
                        fragment = WatchNowTabletFragment.newInstance(item);
                    } else {
                        fragment = WatchNowFragment.newInstance(item);
                    }
                    break;

                case "d3:actions:competition:hub":
                    Log.d("PAGER", "position: " + position + " url: " + item.links.get(0).href);
                    if (((BaseActivity) getActivity()).isTablet) {
                        fragment = CompetitionHubTabletFragment.newInstance(item);
                    } else {
                        fragment = CompetitionHubFragment.newInstance(item);
                    }
                    Log.d("PAGER", "fragment: " + fragment.toString());
                    break;
                case "d3:actions:competition:list":
                    fragment = ExploreFragment.newInstance(item);
                    break;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Super returns either an existing fragment or a new one from getItem; in both cases
            // it is recorded so getRegisteredFragment can find it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Once a page is destroyed, lookups for its position return null.
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * Returns null for any position whose page is not currently instantiated.
         */
        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }

    }

    /**
     * Stops swiping between pages by clearing the pager's paging flag until enablePaging sets it
     * again; the tabs and adapter are left unchanged.
     */
    public void disablePaging() {
        mPager.setPagingEnabled(false);
    }

    public void enablePaging() {
        mPager.setPagingEnabled(true);
    }

}
