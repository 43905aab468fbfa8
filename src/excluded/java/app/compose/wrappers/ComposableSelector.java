/*
 * Replays WowRatingDialog.content with a stored int, a Function1 and three Function0 values, the
 * first invoke argument serving as the p1.o_2 parameter.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ComposableSelector implements en.n_2 {
    public final int $$changed;
    public final Function1 $content;
    public final Function0 $leadingIcon;
    public final Function0 $leadingIconLabel;
    public final Function0 $trailingIcon;

    public ComposableSelector(int i, Function1 function1, Function0 function0, Function0 function02, Function0 function03, int i2) {
        this.$$changed = i;
        this.$content = function1;
        this.$leadingIcon = function0;
        this.$leadingIconLabel = function02;
        this.$trailingIcon = function03;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The stored int is passed to content as its first ordinary argument, not merged into the
        // flag; the flag is always w0_2.b(3079).
        int c = w0_2.b(3079);
        WowRatingDialog.content(this.$$changed, this.$content, this.$leadingIcon, this.$leadingIconLabel, this.$trailingIcon, ComposeComposer, c);
        return Unit.INSTANCE;
    }
}
