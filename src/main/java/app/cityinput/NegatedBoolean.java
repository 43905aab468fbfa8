/*
 * Always returns the opposite of the boolean fixed at construction, boxed as a Boolean.
 */
package app.cityinput;

import kotlin.jvm.functions.Function0;

public final class NegatedBoolean implements Function0 {

    public final boolean value;

    public NegatedBoolean(boolean value) {
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.valueOf(!this.value);
    }
}
