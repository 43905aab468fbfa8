/*
 * Produces a value on demand by calling gf0 with no arguments.
 */
package app.adapters;

import kotlin.jvm.functions.Function0;

import yads.gf0;

public final class ProviderFunction implements Function0 {
    @Override
    public final Object invoke() {
        return gf0.g();
    }
}
