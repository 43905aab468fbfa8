/*
 * Returns a newly built OverscrollConfiguration on every call, never a shared instance.
 */
package app.flow;

import kotlin.jvm.functions.Function0;

public final class OverscrollConfigurationFactory implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new OverscrollConfiguration();
    }
}
