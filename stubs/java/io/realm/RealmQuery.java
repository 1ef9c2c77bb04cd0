/*
 * Stand-in for Realm's io.realm.RealmQuery (the Realm mobile database is not served by any registry): the
 * conditions that RealmDatabaseDataSource uses, matched against the stored rows' fields by name.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object fieldValue);
    }

    private final Realm mRealm;
    private final Class<E> mClass;
    private final List<String> mFields = new ArrayList<>();
    private final List<Condition> mConditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> lessThan(String fieldName, final long value) {
        return add(fieldName, v -> ((Number) v).longValue() < value);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E row : mRealm.rows(mClass)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        return new RealmResults<>(mRealm, found);
    }

    /**
     * Field names are checked only when a row is matched, so a wrong name passes on an empty
     * table; Realm rejects it as the condition is added.
     */
    private RealmQuery<E> add(String fieldName, Condition condition) {
        mFields.add(fieldName);
        mConditions.add(condition);
        return this;
    }

    private boolean matches(E row) {
        for (int i = 0; i < mConditions.size(); i++) {
            if (!mConditions.get(i).matches(value(row, mFields.get(i)))) {
                return false;
            }
        }
        return true;
    }

    private static Object value(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(row.getClass().getName() + " has no field " + fieldName);
    }
}
