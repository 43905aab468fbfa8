/*
 * One class serving two calls, chosen by variant: variant 0 treats value as a b3_2 and calls
 * ComposeLayouts.LabelledRow, any other variant treats it as a String and calls
 * ComposeFunctionRunner.Content. Both pass the stored modifier and the stored flags with bit 0
 * set.
 */
package compose.lambdas;

import app.profile.block.ComposeFunctionRunner;

import kotlin.Unit;

import app.compose4.w0_2;

import app.saver.b3_2;

public final class DualLambda implements en.n_2 {
    public final int variant;
    public final Object value;
    public final g2.h_2 modifier;
    public final int changedFlags;

    /**
     * Parameter order differs from field order: value comes first and variant last.
     */
    public DualLambda(Object obj, g2.h_2 modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.value = obj;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // A value of the wrong type for its variant fails with ClassCastException at the cast in
        // that branch.
        switch (this.variant) {
            case 0: {
                b3_2 style = (b3_2) this.value;
                p1.o_2 composer = (p1.o_2) obj;
                ((Integer) changed).getClass();
                // Example: changedFlags 6 gives 6 | 1 = 7 before w0_2.b is applied; flags that
                // already have bit 0 set stay the same.
                ComposeLayouts.LabelledRow(style, this.modifier, composer, w0_2.b(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            default: {
                String str = (String) this.value;
                p1.o_2 composer = (p1.o_2) obj;
                ((Integer) changed).getClass();
                // Here the flags go first and the string third, unlike the LabelledRow call.
                ComposeFunctionRunner.Content(w0_2.b(this.changedFlags | 1), this.modifier, str, composer);
                return Unit.INSTANCE;
            }
        }
    }
}
