/*
 * Wraps org.json's JSONArray so callers never handle JSONException. Input that cannot be parsed
 * becomes an empty array. The typed getters return 0, 0.0, an empty string or an empty wrapper
 * when the index is out of range or the element cannot be converted. Used with SafeJsonObject,
 * nested reads can be chained, e.g. obj.getJsonArray("a").getJsonObject(0).getString("b"), and any
 * missing step gives an empty result.
 */
package ru.dalmenix.search2.utils.utils.safejson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonArray {

    org.json.JSONArray jsonArray;

    public SafeJsonArray() {
        jsonArray = new JSONArray();
    }

    public SafeJsonArray(String jsonString) {
        try {
            jsonArray = new JSONArray(jsonString);
        } catch (JSONException e) {
            jsonArray = new JSONArray();
        }
    }

    /**
     * Decodes the bytes with the platform default charset. Catching Exception also covers a null
     * array.
     */
    public SafeJsonArray(byte[] data) {
        try {
            String jsonString = new String(data);
            jsonArray = new JSONArray(jsonString);
        } catch (Exception e) {
            jsonArray = new JSONArray();
        }
    }

    /**
     * Keeps the given array itself, so changes made through either object show in the other.
     */
    public SafeJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public void addObject(SafeJsonObject jsonObject) {
        jsonArray.put(jsonObject.jsonObject);
    }

    public void addInteger(Integer integer) {
        jsonArray.put(integer);
    }

    public void addLong(Long longInteger) {
        jsonArray.put(longInteger);
    }

    public String toString() {
        return jsonArray.toString();
    }

    /**
     * getInt also converts numeric strings, so "12" gives 12; a non-numeric element gives 0.
     */
    public int getInteger(int index) {
        try {
            return jsonArray.getInt(index);
        } catch (JSONException e) {
            return 0;
        }
    }

    public double getDouble(int index) {
        try {
            return jsonArray.getDouble(index);
        } catch (JSONException e) {
            return 0.0d;
        }
    }

    public long getLong(int index) {
        try {
            return jsonArray.getLong(index);
        } catch (JSONException e) {
            return 0;
        }
    }

    public SafeJsonObject getJsonObject(int index) {
        try {
            return new SafeJsonObject(jsonArray.getJSONObject(index));
        } catch (JSONException e) {
            return new SafeJsonObject();
        }
    }

    public boolean isJsonObject(int index) {
        return jsonArray.opt(index) instanceof JSONObject;
    }

    public SafeJsonArray getJsonArray(int index) {
        try {
            return new SafeJsonArray(jsonArray.getJSONArray(index));
        } catch (JSONException e) {
            return new SafeJsonArray();
        }
    }

    public String getString(int index) {
        try {
            return jsonArray.getString(index);
        } catch (JSONException e) {
            return "";
        }
    }

    public int length() {
        return jsonArray.length();
    }
}
