package app.saver;

import font.Style;
import lambdas.ComposeLambda;

/**
 * Returns the raw value of a Style; the owner argument is ignored.
 */
public final class ValueExtractor implements ComposeLambda {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object style) {
        return ((Style) style).value;
    }
}
