/*
 * Dagger module that sets up Realm with the application and then offers RealmDatabaseDataSource as
 * the DatabaseDataSource.
 */
package com.renrovo.ott.solution.android.injection.modules;

import com.renrovo.ott.solution.android.App;
import com.renrovo.ott.solution.android.data.datasource.db.DatabaseDataSource;
import com.renrovo.ott.solution.android.data.datasource.db.RealmDatabaseDataSource;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.realm.Realm;

/**
 * The local store (token and reminders), kept in Realm.
 */
@Module
public class DatabaseModule {

    private final App mApplication;

    public DatabaseModule(App application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    DatabaseDataSource provideDatabaseDataSource() {
        // Must come before the data source is used, since every data-source call opens
        // Realm.getDefaultInstance(). @Singleton keeps this to one init per component.
        Realm.init(mApplication);
        return new RealmDatabaseDataSource();
    }
}
