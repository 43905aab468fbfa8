/*
 * A callback whose behaviour, and the meaning of its three stored objects, depend on mode. In mode
 * 0 the argument is an Offset: a TappableCardPressJob for that offset and the MessageModifier is
 * launched in the stored CoroutineScope, and the stored Function0 runs right after launch is
 * called. In any other mode the argument must be a Boolean; the stored Function1 receives the
 * SelectionValue's value, and the stored MutableState is then set to null.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;
import profiles.SelectionValue;
import geometry.Offset;
import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import gestures.MessageModifier;

public final class SympathyEffectHandler implements Function1 {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The stored objects are untyped, so a mismatch with the mode only shows up as a
     * ClassCastException when invoke casts them.
     */
    public SympathyEffectHandler(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.mode) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.first;
                Function0 onComplete = (Function0) this.second;
                MessageModifier holder = (MessageModifier) this.third;
                Offset offset = (Offset) value;
                CoroutineLauncher.launch(scope, null, null, new TappableCardPressJob(offset, holder, null), 3);
                onComplete.invoke();
                return Unit.INSTANCE;
            }
            default: {
                Function1 callback = (Function1) this.first;
                SelectionValue selection = (SelectionValue) this.second;
                MutableState ref = (MutableState) this.third;
                ((Boolean) value).booleanValue();
                // The callback runs before the state is set to null.
                callback.invoke(selection.value);
                ref.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
