/*
 * Object counterpart of SafeJsonArray. It wraps a JSONObject and turns JSONException into a
 * default: 0, 0.0, false, "" or an empty wrapper for a missing or mistyped key, and an empty
 * object for text or bytes that cannot be parsed. Setters swallow exceptions. setObject stores
 * JSON null for a null wrapper, so the key stays present but isNull reports true. The array
 * getters read through getJsonArray, so a missing key gives an empty array and an element that
 * cannot be converted gives its type's default.
 */
package ru.dalmenix.search2.utils.utils.safejson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject {

    JSONObject jsonObject;

    public SafeJsonObject() {
        jsonObject = new JSONObject();
    }

    public SafeJsonObject(String jsonString) {
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
    }

    /**
     * Uses the platform default charset; a null array is caught and gives an empty object.
     */
    public SafeJsonObject(byte[] data) {
        try {
            String jsonString = new String(data);
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            jsonObject = new JSONObject();
        }
    }

    public SafeJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * A stored 0 cannot be told apart from a missing or non-numeric key here; use getIntegerOrNull
     * or hasName when that matters.
     */
    public int getInteger(String key) {
        try {
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Null for a missing key, a JSON null or a value that is not a number.
     */
    public Integer getIntegerOrNull(String key) {
        try {
            // isNull is true both for an absent key and for JSON null, so getInt runs only when a
            // non-null value exists.
            return jsonObject.isNull(key) ? null : jsonObject.getInt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public double getDouble(String key) {
        try {
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            return 0d;
        }
    }

    public String getString(String key) {
        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    public SafeJsonObject getJsonObject(String name) {
        try {
            return new SafeJsonObject(jsonObject.getJSONObject(name));
        } catch (JSONException e) {
            return new SafeJsonObject();
        }
    }

    public SafeJsonArray getJsonArray(String key) {
        try {
            return new SafeJsonArray(jsonObject.getJSONArray(key));
        } catch (Exception e) {
            return new SafeJsonArray();
        }
    }

    public Long[] getLongArray(String key) {
        SafeJsonArray jsonArray = getJsonArray(key);
        // Example: for {"ids":[1,"x",3]} the result is {1, 0, 3}, and a missing key gives an empty
        // array, never null.
        Long[] result = new Long[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            result[i] = jsonArray.getLong(i);
        }
        return result;
    }

    public Integer[] getIntegerArray(String key) {
        SafeJsonArray jsonArray = getJsonArray(key);
        Integer[] result = new Integer[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            result[i] = jsonArray.getInteger(i);
        }
        return result;
    }

    public String[] getStringArray(String key) {
        SafeJsonArray jsonArray = getJsonArray(key);
        String[] result = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            result[i] = jsonArray.getString(i);
        }
        return result;
    }

    public long getLong(String name) {
        try {
            return jsonObject.getLong(name);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * Accepts a boolean, or the strings "true" and "false" in any letter case; anything else gives
     * false.
     */
    public boolean getBoolean(String name) {
        try {
            return jsonObject.getBoolean(name);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Keys come in the order the JSONObject's keys() iterator gives them. An empty object yields
     * an empty array, not null.
     */
    public String[] getNames() {

        List<String> result = new ArrayList<>();

        Iterator<?> iter = jsonObject.keys();
        while (iter.hasNext()) {
            Object key = iter.next();
            result.add((String) key);
        }

        return result.toArray(new String[result.size()]);
    }

    @SuppressWarnings("unused")
    public void setString(String key, String value) {
        try {
            // Passing a null value removes the key instead of storing JSON null, unlike setObject.
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setObject(String key, SafeJsonObject value) {
        try {
            jsonObject.put(key, value != null ? value.jsonObject : JSONObject.NULL);
        } catch (JSONException ignored) {
        }
    }

    public void setObject(String key, SafeJsonArray value) {
        try {
            jsonObject.put(key, value != null ? value.jsonArray : JSONObject.NULL);
        } catch (JSONException ignored) {
        }
    }

    @SuppressWarnings("unused")
    public void setLong(String key, long value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    @SuppressWarnings("unused")
    public void setInteger(String key, int value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    @SuppressWarnings("unused")
    public void setBoolean(String key, boolean value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public boolean isJsonArray(String name) {
        return jsonObject.opt(name) instanceof JSONArray;
    }

    /**
     * True even when the stored value is JSON null, while isNull is true both for JSON null and
     * for an absent key.
     */
    public boolean hasName(String key) {
        return jsonObject.has(key);
    }

    public boolean isNull(String name) {
        return jsonObject.isNull(name);
    }

    /**
     * Uses the default charset, as the byte constructor does, so toBytes output can be read back
     * through SafeJsonObject(byte[]).
     */
    public byte[] toBytes() {
        return toString().getBytes();
    }

    public String toString() {
        return jsonObject.toString();
    }
}
