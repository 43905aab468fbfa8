/*
 * Persists objects and byte arrays as JSON strings in SharedPreferences through Gson. Objects are
 * stored one per class, under "SHARED_DATA_" plus the class's full name, so saving another
 * instance of the same class replaces the earlier one. Byte arrays go under "SHARED_BYTES_" plus a
 * name the caller chooses. When a key is absent or its JSON cannot be parsed, loads return null
 * for objects and an empty array for bytes. Writes use apply, which commits to disk in the
 * background.
 */
package org.quanotro.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedDataService {

    private static final String SHARED_DATA_PREFIX = "SHARED_DATA_";
    private static final String SHARED_BYTES_PREFIX = "SHARED_BYTES_";
    private final Gson gson;
    private final SharedPreferences sharedPreferences;

    public SharedDataService(Gson gson, SharedPreferences sharedPreferences) {
        this.gson = gson;
        this.sharedPreferences = sharedPreferences;
    }

    public <T> void saveData(Class<T> theClass, T object) {
        String name = SHARED_DATA_PREFIX + theClass.getName();
        String data = gson.toJson(object);
        sharedPreferences.edit().putString(name, data).apply();
    }

    public <T> T loadData(Class<T> theClass) {
        try {
            String name = SHARED_DATA_PREFIX + theClass.getName();
            // Checked first so that a missing key yields null, instead of Gson parsing the "{}"
            // default into a new instance with default fields.
            if (!sharedPreferences.contains(name)) {
                return null;
            }
            String data = sharedPreferences.getString(name, "{}");
            return gson.fromJson(data, theClass);
        } catch (Exception e) {
            return null;
        }
    }

    public <T> void clearData(Class<T> theClass) {
        String name = SHARED_DATA_PREFIX + theClass.getName();
        sharedPreferences.edit().remove(name).apply();
    }

    public <T> boolean hasData(Class<T> dataClass) {
        String name = SHARED_DATA_PREFIX + dataClass.getName();
        return sharedPreferences.contains(name);
    }

    public void saveBytes(String name, byte[] bytes) {
        name = SHARED_BYTES_PREFIX + name;
        // Gson encodes the array as a JSON list of numbers; for example {1, -2} is stored as
        // "[1,-2]".
        sharedPreferences.edit().putString(name, gson.toJson(bytes)).apply();
    }

    public byte[] loadBytes(String name) {
        name = SHARED_BYTES_PREFIX + name;
        if (!sharedPreferences.contains(name)) {
            return new byte[0];
        }
        try {
            String data = sharedPreferences.getString(name, "{}");
            return gson.fromJson(data, byte[].class);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public boolean hasBytes(String name) {
        name = SHARED_BYTES_PREFIX + name;
        return sharedPreferences.contains(name);
    }
}
