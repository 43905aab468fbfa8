/*
 * Resolves the dialog data's closeAction, falling back to an EmptyProfileAction held by the
 * composer when it is null. It then passes that action to i4.k_2.a together with a
 * ProfileItemFooter wrapped by z1.i_2.c. The footer receives the same DialogState, t3_2 and z1.h_2
 * stored here. When w rejects the flags, only P runs.
 */
package app.compose.profile;

import app.flow.t3_2;

import app.dialog2.DialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileItemHeader implements en.n_2 {
    public final DialogState $leadingIconLabel;
    public final z1.h_2 $modifier;
    public final t3_2 $tag;

    public ProfileItemHeader(t3_2 sliderState, DialogState dialogState, z1.h_2 clickHandler) {
        this.$leadingIconLabel = dialogState;
        this.$tag = sliderState;
        this.$modifier = clickHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            DialogState dialogState = this.$leadingIconLabel;
            Function0 function0 = dialogState.getDialogData().closeAction;
            if (function0 == null) {
                ComposeComposer.Y(-1618880252);
                // The check compares G's result by reference with p1.o_2.a_2.a; on a match a new
                // EmptyProfileAction is created and handed to x, otherwise G's result is cast and
                // reused.
                Object G = ComposeComposer.G();
                // Remember a no-op close action when the dialog has none
                if (G == p1.o_2.a_2.a) {
                    G = new EmptyProfileAction();
                    ComposeComposer.x(G);
                }
                function0 = (Function0) G;
            } else {
                // Both branches call Y with distinct keys and meet at the shared S call, so the
                // pairing holds whether or not closeAction was null.
                ComposeComposer.Y(1748892413);
            }
            ComposeComposer.S();
            // i4.k_2.a receives null as its second argument and the ints 384 and 2.
            i4.k_2.a(function0, null, z1.i_2.c(568803731, ComposeComposer, new ProfileItemFooter(this.$tag, dialogState, this.$modifier)), ComposeComposer, 384, 2);
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}
