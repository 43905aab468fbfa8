/*
 * Zero-argument function that hands its stored ChatAction to the stored one-argument callback and
 * returns Unit, so that callback can be used where a Function0 is expected.
 */
package chat.ui;

import app.reflect.ChatAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Function0 {
    public final Function1 callback;
    public final ChatAction action;

    public ActionRunner(Function1 function, ChatAction action) {
        this.callback = function;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.action);
        return Unit.INSTANCE;
    }
}
