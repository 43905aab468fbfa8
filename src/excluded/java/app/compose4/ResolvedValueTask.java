/*
 * Resolves a slider's target value, or for kinds 1 and other kinds returns tq3.b6 or um6.a of the
 * target. For kind 0 a stored value is returned as is. If there is none, the position source
 * decides: a NaN position, or a position equal to the fallback's distance, yields the fallback.
 * Otherwise the call slot snaps the position forward or backward.
 */
package app.compose4;

import app.runtime.MutableFlagState;

import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.um6;

public final class ResolvedValueTask implements Function0 {
    // Selects which of the bundled bodies invoke() runs
    public final int kind;
    public final Object target;

    public ResolvedValueTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                SliderState state = (SliderState) this.target;
                MutableFlagState valueState = state.valueState;
                MutableFlagState fallback = state.fallbackState;
                result = valueState.getValue();
                if (result == null) {
                    float position = state.positionSource.getPosition();
                    if (!Float.isNaN(position)) {
                        Object fallbackValue = fallback.getValue();
                        CallSlot callSlot = state.getCallAction();
                        float distance = callSlot.distance(fallbackValue);
                        boolean distanceNotEqual = distance != position;
                        // The snap direction flag is true when the fallback's distance lies below
                        // the position. For example, a distance of 10 and a position of 25 call
                        // snapTo(25, true). A null snap result, or a NaN distance, falls back to
                        // the fallback value.
                        if (distanceNotEqual && !Float.isNaN(distance)) {
                            if (distance < position) {
                                result = callSlot.snapTo(position, true);
                                if (result != null) {
                                } else {
                                    result = fallbackValue;
                                }
                            } else {
                                result = callSlot.snapTo(position, false);
                                if (result != null) {
                                } else {
                                    result = fallbackValue;
                                }
                            }
                        } else {
                            result = fallbackValue;
                        }
                    } else {
                        result = fallback.getValue();
                    }
                }
                break;
            }
            case 1: {
                result = tq3.b6((tq3) this.target);
                break;
            }
            default: {
                result = um6.a((um6) this.target);
                break;
            }
        }
        return result;
    }
}
