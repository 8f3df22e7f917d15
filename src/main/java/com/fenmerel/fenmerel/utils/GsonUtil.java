/*
 * One shared Gson parses JSON into a given bean class and writes any object back as JSON.
 */
package com.fenmerel.fenmerel.utils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String createGsonString(Object object) {
        return GSON.toJson(object);
    }
}
