// Stand-in for Realm (io.realm, not runnable on the JVM): marks the primary-key field of a model class.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field whose value identifies a stored object. The in-memory Realm stand-in reads it by
 * reflection to refuse duplicates in copyToRealm and to find the row to replace in
 * copyToRealmOrUpdate.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
