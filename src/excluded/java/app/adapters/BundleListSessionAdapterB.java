/*
 * Pairs a Bundle-to-kv_2 conversion through z5_2 with a List test through lp1.b, so one instance
 * serves both jv_2 and st3 callers.
 */
package app.adapters;

import android.os.Bundle;

import java.util.List;

import yads.lp1;
import yads.st3;
import yads.z5_2;

public final class BundleListSessionAdapterB implements st3, yads.jv_2 {
    @Override
    public final yads.kv_2 a(android.os.Bundle bundle) {
        return z5_2.a(bundle);
    }

    @Override
    public final boolean a(List list) {
        return lp1.b(list);
    }
}
