/*
 * Implements jv_2 by delegating bundle parsing to f04.a, and offers a helper that joins three
 * strings in order into a new StringBuilder.
 */
package app.result;

import android.os.Bundle;

import yads.f04;
import yads.jv_2;
import yads.kv_2;

public final class BundleParser implements jv_2 {
    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    @Override
    public kv_2 a(Bundle bundle) {
        return f04.a(bundle);
    }
}
