/*
 * Lazily runs one of three actions chosen by the variant: 0 and 1 pass the target to different tq3
 * calls, and any other variant clears a photo view model.
 */
package app.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

import services.Clearable;

import app.upload.PhotoIntent;

public final class MultiTaskSupplier implements Function0 {
    public final int variant;
    public final Object target;

    public MultiTaskSupplier(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return tq3.B3((tq3) this.target);
            case 1:
                return tq3.h0((tq3) this.target);
            default:
                // The target must be a Clearable here; its view model receives
                // PhotoIntent.Action.Clear, and Unit is returned because the dispatch yields no
                // value.
                Clearable clearable = (Clearable) this.target;
                Clearable.Companion companion = Clearable.Companion;
                clearable.getViewModel().dispatch(PhotoIntent.Action.Clear.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
