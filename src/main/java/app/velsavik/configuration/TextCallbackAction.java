/*
 * Sends a fixed text to whichever callback the shared state holds at the moment of invoke.
 * Replacing the state's value therefore redirects later calls without rebuilding this action.
 */
package app.velsavik.configuration;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextCallbackAction implements Function0 {
    public final String text;
    public final MutableState callback;

    public TextCallbackAction(String text, MutableState callback) {
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        ((Function1) callback.getValue()).invoke(text);
        return Unit.INSTANCE;
    }
}
