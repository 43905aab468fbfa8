/*
 * Each invoke returns the static ButtonConfig.value as it stands at call time, after first reading
 * ButtonConfigLocal.local into a local.
 */
package app.holder;

import app.runtime.CompositionLocal;

import kotlin.jvm.functions.Function0;

// Supplies the default ButtonConfig value.
public final class InitialValueProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CompositionLocal local = ButtonConfigLocal.local;
        return ButtonConfig.value;
    }
}
