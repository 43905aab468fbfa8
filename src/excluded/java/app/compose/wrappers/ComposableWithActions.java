/*
 * Replays PhotoLimitDialog.showPhotoLimitDialog with a stored int and two Function0 values, using
 * the first invoke argument as the p1.o_2 parameter.
 */
package app.compose.wrappers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

public final class ComposableWithActions implements en.n_2 {
    public final Function0 $content;
    public final int $failureImageRes;
    public final Function0 $ignored;

    public ComposableWithActions(int i, int i2, Function0 function0, Function0 function02) {
        this.$content = function0;
        this.$ignored = function02;
        this.$failureImageRes = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // Here the flag w0_2.b(1) comes first, ahead of the stored int.
        PhotoLimitDialog.showPhotoLimitDialog(w0_2.b(1), this.$failureImageRes, this.$content, this.$ignored, ComposeComposer);
        return Unit.INSTANCE;
    }
}
