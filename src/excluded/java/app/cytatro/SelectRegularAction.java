/*
 * Click action chosen by kind: kind 0 passes TextSizeOption.REGULAR to onSelect as a Function1.
 * Any other kind hands onSelect to tq3.D5 and returns that result instead of Unit.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.theme.TextSizeOption;
import yads.tq3;

public final class SelectRegularAction implements Function0 {
    public final int kind;
    public final Object onSelect;

    public SelectRegularAction(int kind, Object fn1) {
        this.kind = kind;
        this.onSelect = fn1;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function1) this.onSelect).invoke(TextSizeOption.REGULAR);
                return kotlin.Unit.INSTANCE;
            default:
                return tq3.D5((tq3) this.onSelect);
        }
    }
}
