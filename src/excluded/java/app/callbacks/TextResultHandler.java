/*
 * When enabled, handles a TextResult for a ScreenViewModel and returns true. It sets the editor
 * text when the result has any, marks textReceived true and launches a CommitJob in the screen's
 * scope. When disabled it returns false and changes nothing.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import app.concurrent.CoroutineLauncher;
import app.log.TextResult;

public final class TextResultHandler implements Function1 {
    public final boolean enabled;
    public final ScreenViewModel screen;

    public TextResultHandler(boolean enabled, ScreenViewModel screen) {
        this.enabled = enabled;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object value) {
        TextResult arg = (TextResult) value;
        boolean handled;
        if (enabled == false) {
            handled = false;
            return handled;
        }
        CharSequence text = arg.getText();
        ScreenViewModel screen = (this.screen);
        if (text != null) {
            screen.editor.setText(text);
        }
        // textReceived is set and the job launched even when the text is null.
        screen.textReceived.setValue(true);
        CoroutineLauncher.launch(screen.scope(), null, null, new ScreenViewModel.CommitJob(screen, null), 3);
        handled = true;
        return handled;
    }
}
