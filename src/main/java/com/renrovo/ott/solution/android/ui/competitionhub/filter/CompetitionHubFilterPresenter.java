/*
 * Loads the competition hub filter through CompetitionHubRepository and turns it into a list for
 * CompetitionHubFilterMvpView. init must be called with an Item before loadData, because the
 * request URL is the href of that item's first link. A doOnNext step caches the response, and the
 * subscriber's onNext then calls buildListItems, which reads the cache rather than its argument.
 * mCompetitionHubFilterRequest is non-null only while a request is in flight. That both stops
 * duplicate loads and lets subscribeRequestsOnResume reattach to the running request.
 */
package com.renrovo.ott.solution.android.ui.competitionhub.filter;

import com.renrovo.ott.solution.android.data.models.content.ApiResponse;
import com.renrovo.ott.solution.android.data.models.content.Item;
import com.renrovo.ott.solution.android.data.models.content.Section;
import com.renrovo.ott.solution.android.data.repository.CompetitionHubRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class CompetitionHubFilterPresenter extends BasePresenter<CompetitionHubFilterMvpView> {

    private static final String TAG = CompetitionHubFilterPresenter.class.getSimpleName();

    private CompetitionHubRepository mCompetitionHubRepository;

    private Observable<ApiResponse> mCompetitionHubFilterRequest;

    private Item mItem;

    private ApiResponse mCompetitionHubFilter_cached;

    public CompetitionHubFilterPresenter(SchedulerProvider mScheduler, CompetitionHubRepository competitionHubRepository) {
        super(mScheduler);
        this.mCompetitionHubRepository = competitionHubRepository;
    }

    public void init(Item item){
        mItem = item;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {

    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mCompetitionHubFilterRequest != null)
            addSubscription(mCompetitionHubFilterRequest, getCompetitionHubFilterSubscriber());
    }

    public void loadData() {
        if (mCompetitionHubFilterRequest == null) {
            mCompetitionHubFilterRequest = buildObservable().compose(this.<ApiResponse>handleDataRequest());
            addSubscription(mCompetitionHubFilterRequest, getCompetitionHubFilterSubscriber());
        }
    }

    private Observable<ApiResponse> buildObservable() {
        return mCompetitionHubRepository.getCompetitionHubFilter(mItem.links.get(0).href)
                .doOnNext(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse feed) {
                        // This runs before the subscriber's onNext, so the cache is already set
                        // when buildListItems reads it.
                        mCompetitionHubFilter_cached = feed;
                    }
                });
    }

    private Subscriber<ApiResponse> getCompetitionHubFilterSubscriber() {
        return new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
                mCompetitionHubFilterRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mCompetitionHubFilterRequest = null;
                if (isViewAttached()) getMvpView().showError(e);
            }

            @Override
            public void onNext(ApiResponse items) {
                buildListItems();
            }
        };
    }

    /**
     * Picks the first section whose type equals "d3:sections:content" (case-sensitive) and marks
     * as selected each of its items that carries the tag "d3:states:isCurrent" (any case). For
     * example, with sections typed "a" then "d3:sections:content", the second is used, and an item
     * tagged ["x", "D3:STATES:ISCURRENT"] becomes selected.
     */
    public void buildListItems(){
        if(mCompetitionHubFilter_cached != null) {
            Section section = null;
            for(Section s: mCompetitionHubFilter_cached.sections){
                if(s.type.equals("d3:sections:content")){
                    section = s;
                    break;
                }
            }

            // If no section matches, or the matching section has no items, the view is left
            // untouched; showList is never called with an empty list.
            if(section == null || section.items == null || section.items.size() == 0){
                return;
            }

            for(Item item : section.items){
                if(item.tags != null) {
                    for (String tag : item.tags) {
                        if(tag.equalsIgnoreCase("d3:states:isCurrent")){
                            // isSelected is only ever set to true here and is never cleared.
                            item.isSelected = true;
                            break;
                        }
                    }
                }
            }

            if(isViewAttached()) getMvpView().showList(section.items);
        }
    }
}
