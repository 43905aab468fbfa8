/*
 * Returns the value field of a font Style.
 */
package app.saver;

import font.Style;
import kotlin.jvm.functions.Function2;

public final class ValueExtractor implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object style) {
        return ((Style) style).value;
    }
}
