/*
 * Stand-in for Realm's io.realm.annotations.PrimaryKey (the Realm mobile database is not served by any registry):
 * marks the field that keys a stored model's rows; the stand-in Realm reads it to replace a row on update.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
