/*
 * Saver function that stores a ScrollState as just its current integer scroll value.
 */
package app.flow;

import functions.ComposableFunction2;

import app.callbacks2.SaverScope;

public final class ScrollStateSaver implements ComposableFunction2 {
    @Override // functions.ComposableFunction2
    public final Object invoke(Object p0, Object p1) {
        SaverScope saverScope = (SaverScope) p0;
        return ((ScrollState) p1).value.getIntValue();
    }
}
