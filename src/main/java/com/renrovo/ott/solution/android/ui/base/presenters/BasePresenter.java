/*
 * Holds one presenter's view reference and subscriptions, and wraps its requests with ui-thread
 * delivery and loading handling. attachView stores the view, then calls two subclass hooks in
 * order: first restore the kept data, then resubscribe the kept requests. detachView cancels those
 * subscriptions and clears the view, so any later callback sees isViewAttached false.
 */
package com.renrovo.ott.solution.android.ui.base.presenters;

import com.renrovo.ott.solution.android.utils.schedulers.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter. A presenter outlives its view (PresenterManager keeps it across a
 * configuration change): requests are kept as cached Observables, and each attachView subscribes
 * them again, so a result that arrived while no view was attached is delivered to the new one.
 */
public abstract class BasePresenter<V extends MvpView> implements Presenter<V> {

    protected final String TAG = getClass().getSimpleName();

    protected SchedulerProvider mSchedulerProvider;

    /**
     * Null while no view is attached; the loading callbacks below check isViewAttached before
     * reaching it.
     */
    private V mMvpView;

    /**
     * The subscriptions of the attached view, dropped on detachView.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public BasePresenter(SchedulerProvider schedulerProvider) {
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void attachView(V mvpView, boolean isMenuMode) {
        // Set before the hooks run, so both hooks can reach the view through getMvpView.
        mMvpView = mvpView;
        restoreDataOnConfigurationChange();
        subscribeRequestsOnResume();
    }

    @Override
    public void detachView() {
        // clear, not unsubscribe: the composite stays usable, so the next attachView can add
        // subscriptions again, and a cached Observable keeps its result after its subscribers
        // leave.
        mSubscriptions.clear();
        mMvpView = null;
    }

    @Override
    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * Puts the data kept by the presenter back on a new view.
     */
    protected abstract void restoreDataOnConfigurationChange();

    /**
     * Subscribes the view again to the requests still kept by the presenter.
     */
    protected abstract void subscribeRequestsOnResume();

    /**
     * True when the screen shows its own loading instead of the standard one.
     */
    protected boolean showCustomLoading() {
        return false;
    }

    /**
     * True when the screen hides its loading itself.
     */
    public boolean hideCustomLoading() {
        return false;
    }

    /**
     * The request, run once and replayed to every later subscriber, with its results on the ui
     * thread and the standard loading shown until its first result or its end.
     */
    protected <T> Observable.Transformer<T, T> handleDataRequest() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> request) {
                // observeOn sits before cache, so replayed items are also delivered on the ui
                // thread, and the upstream runs only for the first subscriber. withLoading wraps
                // outside cache, so every new subscriber shows and hides the loading again.
                return withLoading(request.observeOn(mSchedulerProvider.ui()).cache());
            }
        };
    }

    /**
     * As handleDataRequest, but every subscriber runs the request again.
     */
    protected <T> Observable.Transformer<T, T> handleDataRequestNoCache() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> request) {
                // Each subscribe, such as a resubscription from attachView, starts the upstream
                // request again.
                return withLoading(request.observeOn(mSchedulerProvider.ui()));
            }
        };
    }

    private <T> Observable<T> withLoading(Observable<T> request) {
        // Streams such as the login state never end, so the loading goes at the first item too.
        return request
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs at subscribe time; a screen with its own loading overrides
                        // showCustomLoading to skip the standard one.
                        if (isViewAttached() && !showCustomLoading()) {
                            getMvpView().showStandardLoading();
                        }
                    }
                })
                .doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Runs for every item and again at the end, so hiding repeats. For
                        // example, three items followed by completion call hideLoading four times.
                        hideLoading();
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // doOnTerminate fires on error as well as on completion, so a failed
                        // request hides the loading too.
                        hideLoading();
                    }
                });
    }

    private void hideLoading() {
        // After detachView the view is null, so a result that arrives late hides nothing.
        if (isViewAttached() && !hideCustomLoading()) {
            getMvpView().hideStandardLoading();
        }
    }

    /**
     * Subscribes for the attached view; detachView unsubscribes.
     */
    protected <T> void addSubscription(Observable<T> observable, Subscriber<? super T> subscriber) {
        // The subscription lives until detachView clears the composite.
        mSubscriptions.add(observable.subscribe(subscriber));
    }
}
