/*
 * Stand-in for Realm's io.realm.RealmResults (the Realm mobile database is not served by any registry): the rows
 * a query found, as copies, and the deletion of those rows from the store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm mRealm;
    private final List<E> mRows;

    RealmResults(Realm realm, List<E> rows) {
        mRealm = realm;
        // Fixed at query time; Realm's RealmResults update live with later writes.
        mRows = rows;
    }

    @Override
    public E get(int index) {
        return mRows.get(index);
    }

    @Override
    public int size() {
        return mRows.size();
    }

    /** Deletes these rows from the store (inside a transaction); true if any was there. */
    public boolean deleteAllFromRealm() {
        return mRealm.delete(mRows);
    }
}
