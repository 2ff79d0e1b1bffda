/*
 * Stand-in for the Icepick library (not served by the registries): saves every @State field of
 * the target and its superclasses into the Bundle and restores it, by reflection.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(State.class)) {
                    continue;
                }
                Object value = get(field, target);
                String key = key(c, field);
                if (value instanceof ArrayList && !((ArrayList) value).isEmpty() && ((ArrayList) value).get(0) instanceof Parcelable) {
                    state.putParcelableArrayList(key, (ArrayList<Parcelable>) value);
                } else if (value instanceof Parcelable) {
                    state.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable || value == null) {
                    state.putSerializable(key, (Serializable) value);
                }
            }
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                String key = key(c, field);
                if (field.isAnnotationPresent(State.class) && state.containsKey(key)) {
                    try {
                        field.setAccessible(true);
                        field.set(target, state.get(key));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    private static String key(Class<?> c, Field field) {
        return "icepick:" + c.getName() + "." + field.getName();
    }

    private static Object get(Field field, Object target) {
        try {
            field.setAccessible(true);
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
