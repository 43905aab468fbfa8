/*
 * Adapts a two-argument callback to a no-argument one: when invoked, it calls the stored callback
 * with the stored text and the stored flag boxed as a Boolean, then returns Unit.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class TextCallbackAction implements Function0 {

    public final Function2 callback;
    public final String text;
    public final boolean flag;

    public TextCallbackAction(
            Function2 callback,
            String text,
            boolean flag
    ) {
        this.callback = callback;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Boolean boolean1;
        boolean1 = Boolean.valueOf(
                this.flag
        );

        callback.invoke(text, boolean1);

        return Unit.INSTANCE;
    }
}
