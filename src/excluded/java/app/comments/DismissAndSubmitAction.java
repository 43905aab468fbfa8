/*
 * On invoke, disables the captured ChatState and then hands the current text to the submit
 * callback.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import input.ChatState;

public final class DismissAndSubmitAction implements Function0 {
    public final ChatState controller;
    public final Function1 onSubmit;
    public final MutableState textState;

    public DismissAndSubmitAction(ChatState chatState, Function1 function1, MutableState mutableState) {
        this.controller = chatState;
        this.onSubmit = function1;
        this.textState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The controller is disabled before submitting, so it is already off when onSubmit runs.
        this.controller.setEnabled(false);
        // The text is read from the state at click time, not at construction, so the latest edit
        // is sent.
        String str = (String) this.textState.getValue();
        this.onSubmit.invoke(str);
        return Unit.INSTANCE;
    }
}
