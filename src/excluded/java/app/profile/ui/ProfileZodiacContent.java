package app.profile.ui;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

import lambda.ComposeLambda;

import kotlin.Unit;

import ru.dalmenix.search2.data.enums.Zodiac;

/**
 * Composable lambda that shows ZodiacText for the captured zodiac.
 */
public final class ProfileZodiacContent implements ComposeLambda {
    public final Zodiac zodiac;

    public ProfileZodiacContent(Zodiac zodiac, int i) {
        this.zodiac = zodiac;
    }

    @Override // lambda.ComposeLambda
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // Passes changedFlagsOf(1) rather than the caller's changed value.
        ProfilePlatesKt.ZodiacText(this.zodiac, $this$invoke, ComposeChangedFlags.changedFlagsOf(1));
        return Unit.INSTANCE;
    }
}
