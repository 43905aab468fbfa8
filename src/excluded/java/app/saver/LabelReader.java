/*
 * Returns the text field of a LabelBox.Text.
 */
package app.saver;

import kotlin.jvm.functions.Function2;
import style.LabelBox;

public final class LabelReader implements Function2 {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((LabelBox.Text) value).text;
    }
}
