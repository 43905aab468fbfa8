/*
 * Compose content lambda that draws IntroPromptCard for one prompt, passing along its timestamp
 * and its shown and dismiss callbacks, and returns Unit.
 */
package app.intro;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;

import runtime.UiComposer;

import ru.dalmenix.search2.data.IntroPrompt;

public final class IntroPromptLambda implements Function2 {
    public final IntroPrompt prompt;
    public final long timestamp;
    public final Function1 onShown;
    public final Function1 onDismiss;

    /**
     * The trailing int argument is accepted but not stored.
     */
    public IntroPromptLambda(IntroPrompt promptRef, long timestamp, Function1 onShown, Function1 onDismiss, int i) {
        this.prompt = promptRef;
        this.timestamp = timestamp;
        this.onShown = onShown;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        // Throws NullPointerException if the second argument is null; its value is otherwise
        // unused.
        obj2.getClass();
        // The change flags passed to the card are built from the constant 1, not from obj2.
        IntroPromptCardKt.IntroPromptCard(prompt, this.timestamp, this.onShown, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
