package app.saver;

import lambdas.ComposeLambda;
import style.LabelBox;

/**
 * Returns the text of a LabelBox.Text; the owner argument is ignored.
 */
public final class LabelReader implements ComposeLambda {

    @Override
    public java.lang.Object invoke(final java.lang.Object owner, final java.lang.Object value) {
        return ((LabelBox.Text) value).text;
    }
}
