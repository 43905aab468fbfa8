/*
 * Modifier factory that animates an offset. It remembers a State built from the supplied offset
 * function, an Animatable that starts at that State's offset, and an effect that holds both. The
 * caller's function then receives a getter for the animated value and returns the Modifier. Four
 * remembered slots are read in a fixed order inside one replaceable group, and this order must
 * match on every composition.
 */
package ui.text;

import animation.Animatable;
import animation.AnimationState;
import animation.VectorConverter;
import geometry.Offset;
import lambdas.ComposableFunction3;
import kotlin.jvm.functions.Function2;
import modifier.Modifier;
import androidx.compose.runtime.Composer;
import runtime.ComposerEmptyValue;
import runtime.Effects;
import app.runtime.State;
import snapshots.StateFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RememberedStateProvider implements ComposableFunction3 {

    public final Function0 startSidePainter;
    public final Function1 lastRecomposedLayout;

    public RememberedStateProvider(Function0 p, Function1 p2) {
        this.startSidePainter = p;
        this.lastRecomposedLayout = p2;
    }

    @Override
    public final Object invoke(Object nodeA, Object nodeB, Object nodeC) {
        Modifier progress = (Modifier) nodeA;
        Composer updates = (Composer) nodeB;
        ((Integer) nodeC).intValue();
        updates.startReplaceableGroup(759876635);
        Object process = updates.rememberedValue();
        ComposerEmptyValue emptyValue = Composer.Companion.getEmpty();
        // The State is created only on first composition; nothing here re-keys it, so a later
        // startSidePainter does not rebuild it.
        if (process == emptyValue) {
            process = StateFactory.create(startSidePainter);
            updates.updateRememberedValue(process);
        }
        State value4 = (State) process;
        Object obj = updates.rememberedValue();
        if (obj == emptyValue) {
            // The Animatable starts from the State's offset at creation time and uses the shared
            // Offset converter and visibility threshold.
            long value6 = ((Offset) value4.getValue()).packedValue;
            Offset offset = new Offset(value6);
            VectorConverter source = OffsetAnimationDefaults.converter;
            long complete = OffsetAnimationDefaults.visibilityThreshold;
            Offset provider = new Offset(complete);
            Animatable animatable = new Animatable(offset, source, provider, 8);
            updates.updateRememberedValue(animatable);
            obj = animatable;
        }
        Animatable icon = (Animatable) obj;
        Unit unit = Unit.INSTANCE;
        boolean iconChanged = updates.changed(icon);
        Object effect = updates.rememberedValue();
        // The effect is recreated whenever a different Animatable is remembered, so it holds the
        // current one.
        if (iconChanged || effect == emptyValue) {
            effect = new VipMessageAction(value4, icon, null);
            updates.updateRememberedValue(effect);
        }
        // The key passed is the constant Unit, so the key itself never changes between
        // compositions.
        Effects.launchedEffect((Function2) effect, unit, updates);
        AnimationState verticalAlignment = icon.internalState;
        boolean gap = updates.changedInstance(verticalAlignment);
        Object assignment = updates.rememberedValue();
        if (gap || assignment == emptyValue) {
            // In mode 0, SwitchingLambda reads an Offset from the animation state, so the getter
            // yields the animated position.
            assignment = new SwitchingLambda(0, verticalAlignment);
            updates.updateRememberedValue(assignment);
        }
        Function0 assign = (Function0) assignment;
        Modifier modifier = (Modifier) lastRecomposedLayout.invoke(assign);
        updates.endReplaceableGroup();
        return modifier;
    }
}
