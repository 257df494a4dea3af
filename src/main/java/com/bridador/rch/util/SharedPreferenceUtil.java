/*
 * Stores and restores one object per key in a private preferences file. The object's Gson JSON
 * goes under the key and its runtime class name under the key plus ".class". readObject rebuilds
 * the object from that class name, so the type parameter is only enforced by an unchecked cast.
 */
package com.bridador.rch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one object per key in the app's preferences, as JSON beside its class name. Saving null
 * removes the key.
 */
public class SharedPreferenceUtil<T> {

    private static final String FILE_NAME = "objects";

    public void saveObject(Context context, String key, T object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object == null) {
            // Removing both entries makes readObject find neither and return null.
            editor.remove(key).remove(key + ".class");
        } else {
            editor.putString(key, new Gson().toJson(object))
                    .putString(key + ".class", object.getClass().getName());
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public T readObject(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        String className = sp.getString(key + ".class", null);
        // If either half of the pair is missing, the result is null.
        if (json == null || className == null) {
            return null;
        }
        try {
            return (T) new Gson().fromJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
