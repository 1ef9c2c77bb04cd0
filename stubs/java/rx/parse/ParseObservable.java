/*
 * Stand-in for the RxParse bridge (rx.parse): turns a query of the Parse SDK (the real one, on the class
 * path) into an Observable that emits each row found and completes, or fails with the query's error.
 */
package rx.parse;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.CancellationException;

import bolts.Continuation;
import bolts.Task;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ParseObservable {

    public static <T extends ParseObject> Observable<T> find(final ParseQuery<T> query) {
        return Observable.create(new Observable.OnSubscribe<List<T>>() {
            @Override
            public void call(final Subscriber<? super List<T>> subscriber) {
                query.findInBackground().continueWith(new Continuation<List<T>, Void>() {
                    @Override
                    public Void then(Task<List<T>> task) {
                        if (subscriber.isUnsubscribed()) {
                            return null;
                        }
                        if (task.isCancelled()) {
                            subscriber.onError(new CancellationException());
                        } else if (task.isFaulted()) {
                            subscriber.onError(task.getError());
                        } else {
                            subscriber.onNext(task.getResult());
                            subscriber.onCompleted();
                        }
                        return null;
                    }
                });
            }
        }).flatMap(new Func1<List<T>, Observable<T>>() {
            @Override
            public Observable<T> call(List<T> rows) {
                return Observable.from(rows);
            }
        });
    }
}
