/*
 * Pairs a Bundle-to-kv_2 conversion through z35 with a List test through lp1, so one instance
 * serves both jv_2 and st3 callers.
 */
package app.adapters;

import android.os.Bundle;

import java.util.List;

import yads.lp1;
import yads.st3;
import yads.z35;

public final class BundleListSessionAdapter implements st3, yads.jv_2 {
    @Override
    public final yads.kv_2 a(android.os.Bundle bundle) {
        return z35.a(bundle);
    }

    @Override
    public final boolean a(List list) {
        return lp1.a(list);
    }
}
