/*
 * Places one measured child during layout, shifting it along the renderer's orientation axis by
 * the slider's position. In a lookahead pass the offset is the call action's distance for the
 * slider's current value. Otherwise it is the slider's fallback position. The placing flag on the
 * scope is set only around the place call.
 */
package app.compose4;

import app.callbacks3.DialogViewModel;

import app.layout.MeasureScope;
import app.layout.Placeable;

import app.math.RoundingUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureAction implements Function1 {
    public final MeasureScope state;
    public final ButtonRenderer owner;
    public final Placeable measurer;

    public MeasureAction(MeasureScope state, ButtonRenderer owner, Placeable measurer) {
        this.state = state;
        this.owner = owner;
        this.measurer = measurer;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        MeasureScope state = this.state;
        ButtonRenderer owner = this.owner;
        float positionPixels;
        if (state.isLookingAhead()) {
            positionPixels = owner.slider.getCallAction().distance(owner.slider.value.getValue());
        } else {
            positionPixels = owner.slider.getFallbackPosition();
        }
        DialogViewModel orientation = owner.orientation;
        // The offset goes to exactly one axis: for example, a distance of 40 with Horizontal gives
        // x 40 and y 0. An orientation that is neither Horizontal nor Vertical places the child at
        // 0, 0.
        float positionPixels2 = orientation == DialogViewModel.Horizontal ? positionPixels : 0.0f;
        float positionPixels3 = orientation == DialogViewModel.Vertical ? positionPixels : 0.0f;
        scope.placing = true;
        int positionInt = RoundingUtils.roundToInt(positionPixels2);
        int positionInt2 = RoundingUtils.roundToInt(positionPixels3);
        scope.place(measurer, positionInt, positionInt2, 0.0f);
        Unit result = Unit.INSTANCE;
        scope.placing = false;
        return result;
    }
}
