/*
 * Serves the navigation menu, tracks which menu item is selected, and keeps a view height in
 * memory backed by preferences. The first getMenu call fetches over the network and caches the
 * whole response, and later calls answer from that cache until invalidateCachedMenuResponse clears
 * it. setCurrentMenuItem looks items up in the cache and pushes the match to subscribers of
 * getCurrentMenuItem, so it needs a completed getMenu first.
 */
package com.renrovo.ott.solution.android.data.repository;

import com.renrovo.ott.solution.android.data.datasource.PreferencesDataSource;
import com.renrovo.ott.solution.android.data.datasource.StaticDataSource;
import com.renrovo.ott.solution.android.data.datasource.api.RetrofitDataSource;
import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

@Singleton
public class AppRepository
{
    public static final String TAG = AppRepository.class.getSimpleName();

    public final StaticDataSource mStaticDataSource;

    public final PreferencesDataSource mPreferenceDataSource;

    private final RetrofitDataSource mRetrofitDataSource;

    /**
     * A BehaviorSubject replays the last selected item to each new subscriber, so observers that
     * subscribe late still see the current selection.
     */
    private final BehaviorSubject<Item> mCurrentMenuSubject;

    private ApiResponse mCachedMenuResponse;

    private Item mCurrentMenuItem;

    private int mViewHeight;

    @Inject
    public AppRepository(RetrofitDataSource retrofitDataSource, PreferencesDataSource preferencesHelper, StaticDataSource staticDataSource)
    {
        mRetrofitDataSource = retrofitDataSource;
        mPreferenceDataSource = preferencesHelper;
        mStaticDataSource = staticDataSource;
        mCurrentMenuSubject = BehaviorSubject.create();
    }

    /**
     * Each emission is a fresh deep copy of the cached response, so callers may change the
     * returned items without altering the cache. Only the first section's items are returned.
     */
    public Observable<List<Item>> getMenu(String menuUrl)
    {
        Observable<List<Item>> result;

        if(mCachedMenuResponse != null)
        {
            ApiResponse copyOfResponse = new ApiResponse(mCachedMenuResponse);
            result = Observable.just(copyOfResponse.sections.get(0).items);
        }
        else
        {
            result = mRetrofitDataSource.getMenu(menuUrl).flatMap(new Func1<ApiResponse, Observable<List<Item>>>()
            {
                @Override
                public Observable<List<Item>> call(ApiResponse apiResponse)
                {
                    if(mCurrentMenuItem == null)
                    {
                    }

                    // The cache is written only when the network result arrives, so two calls made
                    // before then both go to the network.
                    mCachedMenuResponse = apiResponse;
                    ApiResponse copyOfResponse = new ApiResponse(mCachedMenuResponse);
                    return Observable.just(copyOfResponse.sections.get(0).items);
                }
            });
        }

        return result;
    }

    public Observable<String> getMenuId (final String menuUrl)
    {
        return mRetrofitDataSource.getMenu(menuUrl).flatMap(new Func1<ApiResponse, Observable<String>>()
        {
            @Override
            public Observable<String> call(ApiResponse apiResponse)
            {
                return Observable.just(apiResponse.id);
            }
        });
    }

    public Observable<Item> getCurrentMenuItem()
    {
        return mCurrentMenuSubject;
    }

    /**
     * Matches against the cached items, not the copies handed out by getMenu. Items with empty ids
     * are skipped. If nothing matches, the previous selection is emitted again, which is null
     * after an invalidation.
     */
    public void setCurrentMenuItem(String itemID)
    {
        for(Item item : mCachedMenuResponse.sections.get(0).items)
        {
            if(!StringUtils.isEmpty(item.id))
            {
                if (item.id.equals(itemID))
                {
                    mCurrentMenuItem = item;
                    break;
                }
            }
        }

        mCurrentMenuSubject.onNext(mCurrentMenuItem);
    }

    public void setViewHeight(int viewHeight)
    {
        // cache value to save IO operations
        mViewHeight = viewHeight;
        mPreferenceDataSource.setViewHeight(viewHeight);
    }

    /**
     * Zero counts as not loaded. With a stored height of 0, every call reads preferences again,
     * while a stored 720 is read once and then served from memory.
     */
    public Observable<Integer> getViewHeight()
    {
        // fetch from cache first
        if (mViewHeight == 0)
        {
            mViewHeight = mPreferenceDataSource.getViewHeight();
        }

        return Observable.just(mViewHeight);
    }

    /**
     * Also resets the selection but emits nothing on the subject, so subscribers keep the last
     * item until setCurrentMenuItem runs again.
     */
    public void invalidateCachedMenuResponse()
    {
        mCachedMenuResponse = null;
        mCurrentMenuItem = null;
    }
}
