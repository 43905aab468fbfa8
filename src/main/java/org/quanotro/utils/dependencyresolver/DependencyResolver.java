/*
 * Field injector. register stores one instance per class in a static map, replacing any earlier
 * one for that class. bind walks an object's class and each of its superclasses, and sets every
 * field marked with Dependency whose declared type has an instance registered. Lookup uses the
 * exact field type, so an instance registered under a subclass does not fill a field declared with
 * the parent type.
 */
package org.quanotro.utils.dependencyresolver;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DependencyResolver {

    private static final String TAG = "DependencyResolver";

    private static final Map<Class<?>, Object> registered = new HashMap<>();

    public static void bind(Object objectInstance) {
        bind(objectInstance, objectInstance.getClass());
    }

    private static void bind(Object target, Class<?> clazz) {
        if (clazz.equals(Object.class)) {
            return;
        }

        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(Dependency.class)) {
                Object object = getRegistered(field.getType());
                if (object == null) {
                    // Fields with no registered instance keep their current value, so bind can run
                    // before every registration is made and run again afterwards.
                    continue;
                }

                try {
                    field.setAccessible(true);
                    field.set(target, object);
                } catch (Exception e) {
                    String message = "Can't bind fileld " + field.getName() + " in class " + target.getClass().getName();
                    Log.w(TAG, message);
                }
            }
        }

        bind(target, clazz.getSuperclass());
    }

    private static Object getRegistered(Class<?> clazz) {
        return registered.get(clazz);
    }

    public static void register(Object object, Class<?> clazz) {
        registered.put(clazz, object);
    }
}
