/*
 * A zero-argument function that reads ProviderHolder.defaultProvider into a local and always
 * returns null.
 */
package app.compose.layout;

import app.runtime.q0_2;

import kotlin.jvm.functions.Function0;

public final class NullProvider implements Function0 {
    @Override
    public final Object invoke() {
        q0_2 provider = ProviderHolder.defaultProvider;
        return null;
    }
}
