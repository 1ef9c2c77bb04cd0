/*
 * Builds the environment list by combining the Config and the stored environment type from
 * ConfigRepository, and marks the matching environment as selected. The list is cached in
 * mEnvironments_cached after the first result. Once it is set, loadData skips a new request and
 * restoreDataOnConfigurationChange redisplays the cached list. mConfigRequest is non-null only
 * while a request runs, which prevents duplicates and lets subscribeRequestsOnResume reattach.
 * itemClick saves the tapped environment's type and asks the view to restart.
 */
package com.renrovo.ott.solution.android.ui.environmentselector;

import com.renrovo.ott.solution.android.data.models.config.Config;
import com.renrovo.ott.solution.android.data.models.config.Environment;
import com.renrovo.ott.solution.android.data.repository.ConfigRepository;
import com.renrovo.ott.solution.android.ui.base.presenters.BasePresenter;
import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func2;

public class EnvironmentSelectorPresenter extends BasePresenter<EnvironmentSelectorMvpView> {

    private static final String TAG = EnvironmentSelectorPresenter.class.getSimpleName();

    private final ConfigRepository mConfigRepository;

    private Observable<List<Environment>> mConfigRequest;

    private List<Environment> mEnvironments_cached;

    public EnvironmentSelectorPresenter(SchedulerProvider schedulerProvider, ConfigRepository configRepository) {
        super(schedulerProvider);
        this.mConfigRepository = configRepository;
    }

    @Override
    protected void restoreDataOnConfigurationChange() {
        if(mEnvironments_cached != null && isViewAttached()) getMvpView().showList(mEnvironments_cached);
    }

    @Override
    protected void subscribeRequestsOnResume() {
        if (mConfigRequest != null) addSubscription(mConfigRequest, getConfigSubscriber());
    }

    public void loadData() {
        if(mEnvironments_cached == null){
            startConfigRequest();
        }
    }

    private void startConfigRequest() {
        if (mConfigRequest == null) {
            // combineLatest emits only after both sources have emitted, then again whenever either
            // one emits. A later change of the stored type therefore produces a new list, and
            // onNext runs again.
            mConfigRequest =
                    Observable.combineLatest(
                            mConfigRepository.getConfig(),
                            mConfigRepository.getEnvironmentType(),
                            new Func2<Config, String, List<Environment>>() {
                                @Override
                                public List<Environment> call(Config config, String env) {
                                    if (config != null && config.environments != null && config.environments.size() > 0)
                                        for (Environment environment : config.environments){
                                            // Matching ignores case, so a stored type "abc"
                                            // selects an environment typed "ABC". Flags on the
                                            // other environments are left as they are.
                                            if(environment.type.equalsIgnoreCase(env)) environment.isSelected = true;
                                        }
                                    return config.environments;
                                }
                            }).compose(this.<List<Environment>>handleDataRequest());

            addSubscription(mConfigRequest, getConfigSubscriber());
        }
    }

    private Subscriber<List<Environment>> getConfigSubscriber() {
        return new Subscriber<List<Environment>>() {
            @Override
            public void onCompleted() {
                mConfigRequest = null;
            }

            @Override
            public void onError(Throwable e) {
                mConfigRequest = null;
                if (isViewAttached()) getMvpView().showError(e);
            }

            @Override
            public void onNext(List<Environment> environments) {
                mEnvironments_cached = environments;
                if (isViewAttached()) getMvpView().showList(mEnvironments_cached);
            }
        };
    }

    /**
     * position indexes into mEnvironments_cached, so it must come from the list last passed to
     * showList. Calling this before any list has loaded fails on the null cache.
     */
    public void itemClick(int position){
        mConfigRepository.setEnvironmentType(mEnvironments_cached.get(position).type);
        if(isViewAttached()) getMvpView().restartApp();
    }

}
