package app.callbacks2;

import functions.ComposeLambda;

public final class SecondArgSelector implements ComposeLambda {
    @Override
    public final Object invoke(Object p0, Object p1) {
        // The first argument is ignored, and the second comes back unchanged.
        return p1;
    }
}
