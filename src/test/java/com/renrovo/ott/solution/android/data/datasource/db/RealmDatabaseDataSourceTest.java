/*
 * Stores an access token and match reminders through RealmDatabaseDataSource and reads them back
 * through a new instance each time, so every check goes through what the database holds rather
 * than through state kept by one instance. The token test writes, reads and removes a token. The
 * reminder test stores two reminders, prunes those older than a cut-off time, removes by id, and
 * checks what is left.
 */
package com.renrovo.ott.solution.android.data.datasource.db;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.renrovo.ott.solution.android.data.models.localnotification.LocalNotification;
import com.renrovo.ott.solution.android.data.models.user.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealmDatabaseDataSourceTest {

    /** A new store on the app's files, as after a restart of the app. */
    private static DatabaseDataSource restartedStore() {
        // Realm is initialised on every call, and each call returns a new RealmDatabaseDataSource
        // over the application's files.
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        return new RealmDatabaseDataSource();
    }

    @Test
    public void tokenSurvivesRestartOfTheStoreAndIsRemoved() {
        Token token = new Gson().fromJson(
                "{\"access_token\":\"h.p.s\",\"token_type\":\"bearer\",\"expires_in\":3600,\"refresh_token\":\"r1\"}", Token.class);
        // Not subscribed, as most callers do: the write is done at the call.
        restartedStore().saveToken(token);

        // The read goes through a second new instance, so the earlier write must already be in the
        // database.
        Token stored = restartedStore().getToken().toBlocking().single();
        assertEquals("h.p.s", stored.realmGet$accessToken());
        assertEquals("r1", stored.realmGet$refreshToken());
        // expires_in is 3600 seconds, so the stored expiry must lie beyond now plus 3500 s; this
        // leaves 100 s between the save and this check.
        assertTrue(stored.realmGet$expires_date() > System.currentTimeMillis() + 3500 * 1000L);

        restartedStore().removeToken();
        // single() needs exactly one emission, so after removal getToken emits one null value
        // rather than an empty stream.
        assertNull(restartedStore().getToken().toBlocking().single());
    }

    @Test
    public void oldRemindersGoAndTheListCompletes() {
        DatabaseDataSource store = restartedStore();
        store.saveLocalNotification(new LocalNotification("past", 1000L, "Past match", ""));
        store.saveLocalNotification(new LocalNotification("next", 5000L, "Next match", ""));

        // With a cut-off of 2000, the reminder at 1000 is older and goes, while the one at 5000
        // stays; the call reports true.
        assertTrue(store.removeOldLocalNotification(2000L).toBlocking().single());
        // "past" was already pruned, so removing it by id reports false.
        assertFalse(store.removeLocalNotification("past").toBlocking().single());

        // getAllNotification emits lists; toList gathers every emission and finishes only if the
        // stream completes, and get(0) takes the first emitted list.
        List<LocalNotification> left = restartedStore().getAllNotification().toList().toBlocking().single().get(0);
        assertEquals(1, left.size());
        assertEquals("Next match", left.get(0).realmGet$titleItem());
    }
}
