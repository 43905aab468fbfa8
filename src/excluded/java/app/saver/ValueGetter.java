package app.saver;

import lambdas.ComposeLambda;
import style.Box;

/**
 * Returns a Box's value; the owner argument is ignored.
 */
public final class ValueGetter implements ComposeLambda {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((Box) value).value;
    }
}
