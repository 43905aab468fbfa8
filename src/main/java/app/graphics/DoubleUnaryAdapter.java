/*
 * Adapts a Kotlin Function1 to DoubleUnaryOperator. The operand is boxed to a Double before the
 * call, and the result must be a Number or a ClassCastException is thrown.
 */
package app.graphics;

import java.util.function.DoubleUnaryOperator;

import kotlin.jvm.functions.Function1;

public final class DoubleUnaryAdapter implements DoubleUnaryOperator {
    public final Function1 function;

    public DoubleUnaryAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public double applyAsDouble(double operand) {
        return ((Number) function.invoke(operand)).doubleValue();
    }
}
