/*
 * Callback that takes a throwable and re-emits the captured press interaction through tryEmit on
 * the interaction modifier. The value of the throwable does not change what is emitted.
 */
package app.flow;

import interaction.MessageModifier;
import interaction.PressInteraction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorSet implements Function1 {
    public final MessageModifier interactions;
    public final PressInteraction.Press press;

    public ColorSet(MessageModifier interactions, PressInteraction.Press press) {
        this.interactions = interactions;
        this.press = press;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        Throwable it = (Throwable) p0;
        // Whether tryEmit succeeds is not checked here.
        this.interactions.tryEmit(this.press);
        return Unit.INSTANCE;
    }
}
