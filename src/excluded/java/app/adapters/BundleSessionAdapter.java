/*
 * Converts a Bundle into a kv_2 for jv_2 callers by delegating the whole call to sw5.
 */
package app.adapters;

import android.os.Bundle;

import yads.sw5;

public final class BundleSessionAdapter implements yads.jv_2 {
    @Override
    public final yads.kv_2 a(android.os.Bundle bundle) {
        return sw5.b(bundle);
    }
}
