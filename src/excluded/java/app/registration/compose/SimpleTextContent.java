/*
 * Captures a string and, when invoked with a composer, draws it through
 * SecondaryTextView.SecondaryText with the mask n1.w0_2.b(1).
 */
package app.registration.compose;

import kotlin.Unit;

public final class SimpleTextContent implements en.n_2 {
    public final String text;

    public SimpleTextContent(String text, int changed) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = n1.w0_2.b(1);
        SecondaryTextView.SecondaryText(this.text, composer, changed);
        return Unit.INSTANCE;
    }
}
