/*
 * A single no-argument function whose kind, fixed at construction, picks one of three bodies. The
 * target must have the type that body casts to, or invoke throws a ClassCastException. Kind 0
 * yields the slider's current value, and kind 1 dismisses a call dialog. Any other kind hands the
 * target to the static tq3.a6 method and returns its result.
 */
package app.compose4;

import androidx.fragment.app.DialogFragment;

import app.reflect.KProperty;

import app.runtime.MutableFlagState;

import app.voip.CallDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class DeferredValueTask implements Function0 {
    // Selects which of the bundled bodies invoke() runs
    public final int kind;
    public final Object target;

    public DeferredValueTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SliderState state = (SliderState) this.target;
                MutableFlagState valueState = state.valueState;
                MutableFlagState fallback = state.fallbackState;
                Object current = valueState.getValue();
                // A stored non-null value wins. Otherwise a non-NaN position is resolved against
                // the fallback value, and a NaN position yields the fallback value unchanged.
                if (current == null) {
                    float position = state.positionSource.getPosition();
                    if (!Float.isNaN(position)) {
                        current = state.resolveValue(position, 0.0f, fallback.getValue());
                    } else {
                        current = fallback.getValue();
                    }
                }
                return current;
            }
            case 1: {
                DialogFragment callDialog = (CallDialog) this.target;
                KProperty[] properties = CallDialog.properties;
                callDialog.dismiss();
                return Unit.INSTANCE;
            }
            default: {
                return tq3.a6((tq3) this.target);
            }
        }
    }
}
