/*
 * Submits the text held in a Compose MutableState: non-blank text goes to onSubmit, the state is
 * cleared, and onSubmitted runs only when a hint was captured.
 */
package app.compose.widgets;

import app.placeholder2.StringUtils2;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitTextAction implements Function0 {

    public final Function1 onSubmit;
    public final String hint;
    public final Function0 onSubmitted;
    public final MutableState textState;

    public SubmitTextAction(Function1 onSubmit, String hint, Function0 onSubmitted, MutableState textState) {
        this.onSubmit = onSubmit;
        this.hint = hint;
        this.onSubmitted = onSubmitted;
        this.textState = textState;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.textState;
        // Blank text does nothing, leaving the state and both callbacks untouched.
        if (!StringUtils2.isBlank((String) state.getValue())) {
            String text = (String) state.getValue();
            onSubmit.invoke(text);
            // Emptied only after onSubmit returns; for "hi" the callback gets "hi" and the state
            // then holds an empty string.
            state.setValue("");
            String hintValue = hint;
            if (hintValue != null) {
                onSubmitted.invoke();
            }
        }
        return Unit.INSTANCE;
    }
}
