/*
 * Stand-in for Realm's io.realm.Realm (the Realm mobile database is not served by any registry), with only what
 * RealmDatabaseDataSource calls. It is a small real store: the rows of each RealmObject class are kept keyed by
 * their @PrimaryKey field, every transaction writes them all to one JSON file in the app's files dir, and
 * Realm.init reads that file back, so the rows survive a restart of the store.
 */
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Unlike Realm, whose instances are tied to the thread that got them, every instance here shares
 * one static set of tables guarded by one lock.
 */
public final class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();

    private static File sFile;
    /** Class name → primary key → stored row. */
    private static Map<String, Map<String, JsonElement>> sTables = new LinkedHashMap<>();

    private boolean mInTransaction;

    private Realm() {
    }

    /** Opens the store of this app, reading back what an earlier run wrote. */
    public static void init(Context context) {
        synchronized (LOCK) {
            sFile = new File(context.getFilesDir(), "default.realm");
            // Every stored row is read into memory at once; Realm's init only sets up the default
            // configuration and reads no rows.
            sTables = read(sFile);
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (sFile == null) {
                throw new IllegalStateException("Call Realm.init(Context) before using the store");
            }
        }
        return new Realm();
    }

    /** Runs the writes and commits them to the file; a failure leaves the last committed rows. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            mInTransaction = true;
            try {
                transaction.execute(this);
                write(sFile, sTables);
            } catch (RuntimeException e) {
                sTables = read(sFile);
                throw e;
            } finally {
                mInTransaction = false;
            }
        }
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        table(object.getClass().getName()).put(primaryKey(object), GSON.toJsonTree(object));
        // Returns the same unmanaged object passed in; Realm returns a managed copy, whose later
        // changes go to the store.
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Does nothing; Realm's close releases the instance, once for each getDefaultInstance.
     */
    @Override
    public void close() {
    }

    /** Copies of the stored rows of a class; changing them changes nothing stored. */
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (LOCK) {
            List<E> rows = new ArrayList<>();
            for (JsonElement row : table(clazz.getName()).values()) {
                rows.add(GSON.fromJson(row, clazz));
            }
            return rows;
        }
    }

    boolean delete(List<? extends RealmObject> rows) {
        checkInTransaction();
        boolean deleted = false;
        for (RealmObject row : rows) {
            deleted |= table(row.getClass().getName()).remove(primaryKey(row)) != null;
        }
        return deleted;
    }

    private void checkInTransaction() {
        if (!mInTransaction) {
            throw new IllegalStateException("Changing the store is only possible inside a transaction");
        }
    }

    private static Map<String, JsonElement> table(String className) {
        Map<String, JsonElement> table = sTables.get(className);
        if (table == null) {
            table = new LinkedHashMap<>();
            sTables.put(className, table);
        }
        return table;
    }

    private static String primaryKey(RealmObject object) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    try {
                        field.setAccessible(true);
                        return String.valueOf(field.get(object));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }

    private static Map<String, Map<String, JsonElement>> read(File file) {
        if (!file.isFile()) {
            return new LinkedHashMap<>();
        }
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Map<String, JsonElement>> tables =
                    GSON.fromJson(in, new TypeToken<LinkedHashMap<String, LinkedHashMap<String, JsonElement>>>() { }.getType());
            return tables != null ? tables : new LinkedHashMap<String, Map<String, JsonElement>>();
        } catch (IOException e) {
            throw new IllegalStateException("Can't read " + file, e);
        }
    }

    private static void write(File file, Map<String, Map<String, JsonElement>> tables) {
        File temp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            try (Writer out = Files.newBufferedWriter(temp.toPath(), StandardCharsets.UTF_8)) {
                GSON.toJson(tables, out);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + file, e);
        }
    }
}
