/*
 * Keeps one lazily created Gson instance behind a static accessor and turns parse failures into
 * null returns instead of exceptions.
 */
package com.torriren.sugar.framework.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonHelper {
    private static GsonHelper instance;
    private Gson gson;

    public static GsonHelper getInstance() {
        if (instance == null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    private GsonHelper() {
        gson = new Gson();
    }

    public <T> String toJson(T t) {
        return gson.toJson(t);
    }


    public <T> T fromJson(String json, Class<T> clsSrc) {
        try {
            return gson.fromJson(json, clsSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Use this overload for generic targets such as a list type from a TypeToken; like the Class
     * overload, any exception is printed and null is returned.
     */
    public <T> T fromJson(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
