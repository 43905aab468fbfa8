package app.adapters;

import lambdas.ComposeLambda;

import yads.n20_2;

public final class ScaledDoubleInvoker implements ComposeLambda {
    @Override
    public final Object invoke(Object target, Object value) {
        // Unboxing throws if value is null or not a Double.
        return n20_2.a((yads.l20) target, ((Double) value).doubleValue());
    }
}
