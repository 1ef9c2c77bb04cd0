/*
 * Stand-in for Realm's io.realm.RealmObject (the Realm mobile database is not served by any registry): the base
 * class of the stored models Token and LocalNotification. It has no instance fields, so Gson sees only the
 * models' own fields.
 */
package io.realm;

/**
 * Has none of Realm's methods, such as deleteFromRealm.
 */
public abstract class RealmObject {
}
