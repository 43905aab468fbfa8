/*
 * Captures the arguments of one AuthScreenWrapperKt.AuthScreenWrapper call: a nullable count, an
 * int style, an enabled flag, a modifier and a ClickHandler. Invoking it with a Composer repeats
 * that call.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.links.AuthFlavor;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import kotlin.Unit;
import ui.slots.ClickHandler;

public final class UsersStatsSection implements Function2 {
    public final Integer usersCount;
    public UsersStatsSection(Integer num, int i2, boolean z2, Modifier modifier, ClickHandler clickHandler, int i3) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        this.usersCount = num;
        this.style = i2;
        this.enabled = z2;
        this.modifier = modifier;
        this.content = clickHandler;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        AuthFlavor.FlavorSettingsCompanion flavorSettingsCompanion = AuthFlavor.Companion;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // 131073 is 2^17 + 1, so ORing in 65536 adds bit 16 and gives 196609. That value goes
        // through updateChangedFlags on every invoke.
        int iB = RecomposeScopeImplKt.updateChangedFlags(131073 | 65536);
        // Fields are forwarded in the same order the constructor received them.
        AuthScreenWrapperKt.AuthScreenWrapper(this.usersCount, this.style, enabled, modifier, content, composer, iB);
        return Unit.INSTANCE;
    }

    public final boolean enabled;

    public final int style;
    public final Modifier modifier;
    public final ClickHandler content;
}
