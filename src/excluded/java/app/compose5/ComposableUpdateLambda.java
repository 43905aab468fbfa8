/*
 * Stores the state, four callbacks and modifier that EditPhotoScreenKt.EditPhotoContent takes.
 * invoke casts its first argument to p1.o_2 and repeats that call with w0_2.b(1) as the flags,
 * then returns Unit.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ComposableUpdateLambda implements en.n_2 {
    public final EditPhotoUiState state;
    public final Function0 onTakePhoto;
    public final Function0 onApply;
    public final Function1 onHintChange;
    public final Function0 onClose;
    public final g2.h_2 modifier;

    public ComposableUpdateLambda(EditPhotoUiState state, Function0 onTakePhoto, Function0 onApply, Function1 onHintChange, Function0 onClose, g2.h_2 modifier, int changed) {
        this.state = state;
        this.onTakePhoto = onTakePhoto;
        this.onApply = onApply;
        this.onHintChange = onHintChange;
        this.onClose = onClose;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int flags = w0_2.b(1);
        // Every field is final and set once in the constructor, so each invoke passes
        // EditPhotoContent the same state, callbacks and modifier.
        EditPhotoScreenKt.EditPhotoContent(this.state, this.onTakePhoto, onApply, onHintChange, onClose, modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
