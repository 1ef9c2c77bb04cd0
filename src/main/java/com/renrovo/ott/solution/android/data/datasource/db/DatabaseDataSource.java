/*
 * Declares the local storage contract for the session token and for local notifications, with each
 * operation returned as an rx Observable so callers compose storage work into Rx chains.
 */
package com.renrovo.ott.solution.android.data.datasource.db;

import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.models.user.Token;

import java.util.List;

import rx.Observable;

public interface DatabaseDataSource {

    /**
     * TOKEN MANAGEMENT
     */
    Observable<Token> getToken();
    Observable<Boolean> saveToken(Token token);
    Observable<Boolean> removeToken();

    /*
     * NOTIFICATION MANAGEMENT
     */
    Observable<Boolean> saveLocalNotification(LocalNotification notification);
    Observable<List<LocalNotification>> getAllNotification();
    /**
     * Notifications are looked up and removed by their String id.
     */
    Observable<LocalNotification> getLocalNotification(String notificationId);
    Observable<Boolean> removeLocalNotification(String notificationId);
    Observable<Boolean> removeOldLocalNotification(long expirationYear);
}
