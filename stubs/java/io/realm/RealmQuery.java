// Stand-in for Realm (io.realm, not runnable on the JVM): a query over the stored objects of one class.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects equality conditions and evaluates them, when findFirst or findAll is called, against
 * the objects stored for the class. Field values are read by reflection, superclass fields
 * included.
 */
public class RealmQuery<E> {

    private interface Condition {
        boolean matches(Object object);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        final Field field = queryField(fieldName);
        if (field.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                    + " is " + field.getType().getSimpleName() + ", not String.");
        }
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object actual = Realm.readField(field, object);
                return value == null ? actual == null : value.equals(actual);
            }
        });
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        final Field field = queryField(fieldName);
        if (!isIntegral(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + clazz.getSimpleName()
                    + " is " + field.getType().getSimpleName() + ", not an integer type.");
        }
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object object) {
                Object actual = Realm.readField(field, object);
                if (value == null || actual == null) {
                    return value == null && actual == null;
                }
                return ((Number) actual).longValue() == value.longValue();
            }
        });
        return this;
    }

    /** The first matching stored object, or null when none matches. */
    public E findFirst() {
        List<E> matches = evaluate(true);
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        // The results hold the matches found at this call and do not change as the store changes,
        // unlike real RealmResults, which are live.
        return new RealmResults<>(evaluate(false));
    }

    private List<E> evaluate(boolean firstOnly) {
        realm.checkOpen();
        List<E> matches = new ArrayList<>();
        for (E candidate : Realm.storedObjects(clazz)) {
            boolean ok = true;
            for (Condition condition : conditions) {
                if (!condition.matches(candidate)) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                matches.add(candidate);
                if (firstOnly) {
                    break;
                }
            }
        }
        return matches;
    }

    private Field queryField(String fieldName) {
        Field field = Realm.findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        return field;
    }

    private static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class;
    }
}
