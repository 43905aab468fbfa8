package app.saver;

import lambdas.ComposeLambda;
import style.Selector;

/**
 * Returns a Selector's value; the owner argument is ignored.
 */
public final class ValueSelector implements ComposeLambda {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Selector) value).value;
    }
}
