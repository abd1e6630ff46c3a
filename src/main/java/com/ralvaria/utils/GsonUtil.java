/*
 * Serializes objects to JSON text and parses JSON back into a given type through one shared Gson
 * instance.
 */
package com.ralvaria.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app.
 */
public class GsonUtil {

    public static Gson mGson = new Gson();

    public static String toJson(Object object) {
        return mGson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
