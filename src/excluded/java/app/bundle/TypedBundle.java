/*
 * A growable store of int, float and String entries, each tagged with an int key and kept in its
 * own pair of parallel arrays with a count of used slots. Each add method writes at index count
 * and then increments it, so entries stay in insertion order. Keys are never checked, so adding a
 * key twice keeps both entries. toString reports only the three counts.
 */
package app.bundle;

import app.strings.IntAppender;

import java.util.Arrays;

public final class TypedBundle {
    public int[] intKeys = new int[8];
    public int[] intValues = new int[8];
    public int intCount;
    public int[] floatKeys = new int[8];
    public float[] floatValues = new float[8];
    public int floatCount;
    public int[] stringKeys = new int[8];
    public String[] stringValues = new String[8];
    public int stringCount;

    public void addInt(int key, int value) {
        // When the arrays are full, both the key array and the value array double together so that
        // their indexes stay paired. For example, the ninth addInt call grows them from 8 to 16
        // slots.
        if (intCount >= intKeys.length) {
            int[] copiedKeys = Arrays.copyOf(intKeys, intKeys.length * 2);
            intKeys = copiedKeys;
            int[] copiedValues = Arrays.copyOf(intValues, intValues.length * 2);
            intValues = copiedValues;
        }
        intKeys[intCount] = key;
        intValues[intCount++] = value;
    }

    public void addFloat(int key, float value) {
        if (floatCount >= floatKeys.length) {
            int[] copiedKeys = Arrays.copyOf(floatKeys, floatKeys.length * 2);
            floatKeys = copiedKeys;
            float[] copiedValues = Arrays.copyOf(floatValues, floatValues.length * 2);
            floatValues = copiedValues;
        }
        floatKeys[floatCount] = key;
        floatValues[floatCount++] = value;
    }

    public void addString(int key, String value) {
        if (stringCount >= stringKeys.length) {
            int[] copiedKeys = Arrays.copyOf(stringKeys, stringKeys.length * 2);
            stringKeys = copiedKeys;
            String[] copiedValues = Arrays.copyOf(stringValues, stringValues.length * 2);
            stringValues = copiedValues;
        }
        stringKeys[stringCount] = key;
        stringValues[stringCount++] = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("TypedBundle{mCountInt=").append(intCount)
                .append(", mCountFloat=").append(floatCount)
                .append(", mCountString=");
        // No boolean entries are stored, so the boolean count in the text is the fixed literal 0.
        return IntAppender.appendThenBuild(stringCount, ", mCountBoolean=0}", builder);
    }
}
