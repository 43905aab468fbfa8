/*
 * Keeps a zodiac value. When invoked with a Composer, it renders ProfilePlatesKt.ZodiacText for
 * that value and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ru.dalmenix.search2.data.enums.Zodiac;

public final class ProfileZodiacContent implements Function2 {
    public final Zodiac zodiac;

    public ProfileZodiacContent(Zodiac zodiac, int i) {
        this.zodiac = zodiac;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags are fixed at updateChangedFlags(1), regardless of the changed argument.
        ProfilePlatesKt.ZodiacText(this.zodiac, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
