/*
 * Stores the auth token and local notifications in the default Realm and offers each operation as
 * an RxJava Observable. Writes go through write, which commits at once and hands back a ready
 * Observable holding true or false. Reads wrap their query in fromCallable, so the query runs
 * again on every subscription. Every operation opens its own Realm instance and closes it again,
 * so no Realm is held between calls.
 */
package com.renrovo.ott.solution.android.data.datasource.db;

import android.util.Log;

import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.models.user.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.realm.Realm;

import rx.Observable;
import rx.functions.Func1;

/**
 * DatabaseDataSource on Realm; Realm.init(context) must have run first (DatabaseModule does it). Writes are done
 * when the method is called, not on subscription, because several callers drop the returned Observable. Reads
 * are done on subscription and emit exactly one value, then complete.
 */
public class RealmDatabaseDataSource implements DatabaseDataSource {

    public static final String TAG = RealmDatabaseDataSource.class.getSimpleName();

    /**
     * The one stored token row. Token's copy constructor leaves id at 0.
     */
    private static final int TOKEN_ID = 0;

    public RealmDatabaseDataSource() {
    }

    /**
     * TOKEN MANAGEMENT
     */

    /**
     * Emits the stored token, or null when there is none.
     */
    @Override
    public Observable<Token> getToken() {
        // The query runs on the thread that subscribes, not when getToken is called.
        return Observable.fromCallable(new Callable<Token>() {
            @Override
            public Token call() {
                // try-with-resources closes this Realm instance as soon as the query returns.
                try (Realm realm = Realm.getDefaultInstance()) {
                    return realm.where(Token.class).equalTo("id", TOKEN_ID).findFirst();
                }
            }
        });
    }

    /**
     * Stores a copy of the token as the one token row, with its expiry date worked out from expires_in.
     */
    @Override
    public Observable<Boolean> saveToken(Token token) {
        // A null token is refused without touching the store.
        if (token == null) {
            return Observable.just(false);
        }
        // The copy is saved, so the caller's token keeps its own id and expiry.
        final Token stored = new Token(token);
        stored.realmSet$id(TOKEN_ID);
        if (stored.realmGet$expiresIn() != null) {
            // The expiry is turned from seconds into an absolute time in milliseconds. For
            // example, expiresIn 3600 at time T gives T + 3,600,000.
            stored.realmSet$expires_date(System.currentTimeMillis() + stored.realmGet$expiresIn() * 1000L);
        }
        return write(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Fixing the id at TOKEN_ID means that saving again overwrites the same row, which
                // keeps only one token.
                realm.copyToRealmOrUpdate(stored);
            }
        });
    }

    @Override
    public Observable<Boolean> removeToken() {
        return write(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every Token row, whatever its id.
                realm.where(Token.class).findAll().deleteAllFromRealm();
            }
        });
    }

    /*
     * NOTIFICATION MANAGEMENT
     */

    @Override
    public Observable<Boolean> saveLocalNotification(final LocalNotification notification) {
        if (notification == null) {
            return Observable.just(false);
        }
        return write(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(notification);
            }
        });
    }

    @Override
    public Observable<List<LocalNotification>> getAllNotification() {
        return Observable.fromCallable(new Callable<List<LocalNotification>>() {
            @Override
            public List<LocalNotification> call() {
                try (Realm realm = Realm.getDefaultInstance()) {
                    // The results are copied into an ArrayList, so an empty store emits an empty
                    // list, not null.
                    return new ArrayList<>(realm.where(LocalNotification.class).findAll());
                }
            }
        });
    }

    /**
     * Emits the stored notification with this item id, or null when there is none.
     */
    @Override
    public Observable<LocalNotification> getLocalNotification(final String notificationId) {
        return Observable.fromCallable(new Callable<LocalNotification>() {
            @Override
            public LocalNotification call() {
                try (Realm realm = Realm.getDefaultInstance()) {
                    return realm.where(LocalNotification.class).equalTo("itemID", notificationId).findFirst();
                }
            }
        });
    }

    /**
     * Emits true only when a notification with this item id was stored and is now removed.
     */
    @Override
    public Observable<Boolean> removeLocalNotification(final String notificationId) {
        // A one-element array lets the anonymous transaction report back. write runs the
        // transaction before it returns, so removed[0] is already set when the map runs at
        // subscription.
        final boolean[] removed = {false};
        return write(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                removed[0] = realm.where(LocalNotification.class).equalTo("itemID", notificationId).findAll().deleteAllFromRealm();
            }
        }).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean done) {
                // false if the write failed, or if no row matched the id.
                return done && removed[0];
            }
        });
    }

    /**
     * Removes the notifications whose alarm time is before the given time in milliseconds.
     */
    @Override
    public Observable<Boolean> removeOldLocalNotification(final long expirationYear) {
        return write(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The test is strict: with a cutoff of 1000, an alarm at 999 is removed and one at
                // 1000 is kept.
                realm.where(LocalNotification.class).lessThan("dateHourAlarm", expirationYear).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * Commits the transaction now and emits whether it was stored.
     */
    private Observable<Boolean> write(Realm.Transaction transaction) {
        // executeTransaction runs on the calling thread. If the transaction throws, Realm cancels
        // it and rethrows, and the catch below turns that into false.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction);
            // The result is fixed now, so a later subscriber sees it but cannot re-run the write.
            return Observable.just(true);
        } catch (RuntimeException e) {
            Log.e(TAG, "write failed", e);
            return Observable.just(false);
        }
    }
}
