/*
 * Kind 0 dismisses a bottom sheet after its optional callback, kind 1 posts a ReloadEvent, kind 2
 * reports whether a scroll position's float state is above zero, and other kinds return tq3.U of
 * the target.
 */
package app.dialog;

import app.eventbus.EventBus;
import app.events.ReloadEvent;
import app.scroll.ScrollPosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class MultiActionFunction0B implements Function0 {
    public final int kind;
    public final Object target;

    public MultiActionFunction0B(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BottomSheetFragment sheet = (BottomSheetFragment) target;
                    Function0<Unit> cb = sheet.dismissAction;
                    if (cb != null) {
                        cb.invoke();
                    }
                    sheet.dismiss();
                    return Unit.INSTANCE;
                }
            case 1:
                ((EventBus) target).post(new ReloadEvent());
                return Unit.INSTANCE;
            case 2:
                // Exactly 0.0 and negative values give false; for example 0.5 gives true.
                return ((ScrollPosition) target).state.getFloatValue() > 0.0F;
            default:
                return tq3.U((tq3) target);
        }
    }

    /**
     * Sets kind to 1, so invoke posts a ReloadEvent to the given bus.
     */
    public MultiActionFunction0B(EventBus target, long ignored) {
        this.kind = 1;
        this.target = target;
    }
}
