/*
 * Stand-in for the yaming json library (not served by the registries): fills a model from a
 * JSONObject through its generated Model$$JsonBuilder class, or, where none was generated, by
 * reflection over its @JsonBuilder fields.
 */
package com.yaming.json;

import com.yaming.json.internal.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class JsonInject {

    public static class Finder {
        public Object findValue(JSONObject source, String key) {
            if (source == null || source.isNull(key)) {
                return null;
            }
            return source.opt(key);
        }
    }

    private static final Finder FINDER = new Finder();

    public static void inject(Object target, JSONObject source) {
        try {
            Class<?> builder = Class.forName(target.getClass().getName() + "$$JsonBuilder");
            for (Method method : builder.getMethods()) {
                if (method.getName().equals("inject") && method.getParameterTypes().length == 3) {
                    method.invoke(null, FINDER, target, source);
                    return;
                }
            }
        } catch (ClassNotFoundException e) {
            injectFields(target, source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void injectFields(Object target, JSONObject source) {
        for (Field field : target.getClass().getFields()) {
            JsonBuilder annotation = field.getAnnotation(JsonBuilder.class);
            if (annotation == null) {
                continue;
            }
            Object value = FINDER.findValue(source, annotation.value().length() > 0 ? annotation.value() : field.getName());
            if (value == null) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(target, Utils.asString(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(target, Long.parseLong(Utils.asString(value)));
                } else if (type == int.class || type == Integer.class) {
                    field.set(target, Integer.parseInt(Utils.asString(value)));
                } else if (type == double.class || type == Double.class) {
                    field.set(target, Double.parseDouble(Utils.asString(value)));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(target, Boolean.parseBoolean(Utils.asString(value)));
                } else {
                    field.set(target, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
