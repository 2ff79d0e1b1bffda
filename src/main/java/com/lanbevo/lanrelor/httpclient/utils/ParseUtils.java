/*
 * parseList builds each element with parseObject, so one element that cannot be built fails the
 * whole list.
 */
package com.lanbevo.lanrelor.httpclient.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds models through their (JSONObject) constructor; a model that cannot be built is an
 * IllegalArgumentException.
 */
public class ParseUtils {

    public static <T> T parseObject(JSONObject json, Class<T> cls) {
        try {
            // A null object is replaced by an empty one, so a missing key still yields a model.
            return cls.getConstructor(JSONObject.class).newInstance(json == null ? new JSONObject() : json);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException(cls.getName(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(cls.getName(), e);
        }
    }

    public static <T> void parseList(ArrayList<? super T> list, JSONArray array, Class<T> cls) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // A non-object element becomes a model built from an empty object; results are
            // appended to what the list already holds.
            list.add(parseObject(array.optJSONObject(i), cls));
        }
    }
}
