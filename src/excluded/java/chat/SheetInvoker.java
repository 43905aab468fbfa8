package chat;

import animation2.ComposeLambda;
import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import kotlin.Unit;

/**
 * Composable lambda that draws ChatScreenKt.ChatBackground; it captures nothing, so every instance
 * behaves the same.
 */
public final class SheetInvoker implements ComposeLambda {
    @Override // animation2.ComposeLambda
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ChatScreenKt.ChatBackground(ComposeChangedFlags.changedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
