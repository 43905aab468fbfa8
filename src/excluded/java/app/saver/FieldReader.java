package app.saver;

import lambdas.ComposeLambda;

/**
 * Unwraps an IndexWrapper to its value; the owner argument is ignored.
 */
public final class FieldReader implements ComposeLambda {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object field) {
        return ((IndexWrapper) field).value;
    }
}
