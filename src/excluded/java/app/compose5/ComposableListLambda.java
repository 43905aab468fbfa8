/*
 * Holds the state, five callbacks and content that EditPhotoScreenKt.EditPhotoScreen takes, so the
 * call can be repeated on each invoke. invoke casts its first argument to p1.o_2 and forwards the
 * stored values with w0_2.b(changed | 1) as the final argument, then returns Unit.
 */
package app.compose5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class ComposableListLambda implements en.n_2 {
    public final EditPhotoUiState state;
    public final Function0 onBack;
    public final Function0 onTakePhoto;
    public final Function0 onApply;
    public final Function1 onHintChange;
    public final Function0 onClose;
    public final z1.h_2 content;
    public final int changed;

    public ComposableListLambda(EditPhotoUiState state, Function0 onBack, Function0 onTakePhoto, Function0 onApply, Function1 onHintChange, Function0 onClose, z1.h_2 content, int changed) {
        this.state = state;
        this.onBack = onBack;
        this.onTakePhoto = onTakePhoto;
        this.onApply = onApply;
        this.onHintChange = onHintChange;
        this.onClose = onClose;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // Bit 0 is always forced on, so a stored changed of 6 is passed on as 7, while 7 stays 7.
        int flags = w0_2.b(changed | 1);
        EditPhotoScreenKt.EditPhotoScreen(this.state, this.onBack, onTakePhoto, onApply, onHintChange, onClose, content, composer, flags);
        return Unit.INSTANCE;
    }
}
