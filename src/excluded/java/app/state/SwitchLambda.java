/*
 * No-argument callback whose behaviour is set by the kind given at construction. Kind 0 returns
 * the image count of an ImageState, kind 1 sends a Triggered screen event to a stored handler, and
 * kind 2 returns nq0.u applied to the stored value. Any other kind returns the stored value
 * unchanged.
 */
package app.state;

import app.events.ScreenEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.nq0;

public final class SwitchLambda implements Function0 {
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SupportViewModel.ImageState imageState = (SupportViewModel.ImageState) this.value;
                int i = PhotoFullscreenFragment.sequenceNumber;
                return Integer.valueOf(imageState.images.size());
            case 1:
                Function1 function1 = (Function1) this.value;
                function1.invoke(ScreenEvent.Triggered.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                return nq0.u((nq0) this.value);
            default:
                return this.value;
        }
    }

    /**
     * invoke casts value according to kind without checking, so each caller must pass an object of
     * the matching type.
     */
    public SwitchLambda(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }
}
