/*
 * A composable callback that redraws AlertViewDialog.Label. It uses a title, subtitle, click
 * handler, modifier and two booleans, all captured at build time.
 */
package app.ui.composables;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import ui.Modifier;

public final class LabelComposable implements Function2 {
    public final /* synthetic */ String title;
    public final /* synthetic */ String subtitle;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ boolean visible;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ int flags;

    public LabelComposable(int flags, Modifier modifier, String title, String subtitle, Function0 onClick, boolean enabled, boolean visible) {
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the caller's flags before updateChangedFlags. For example, 0x30 becomes
        // 0x31.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1 | this.flags);
        // Label takes the mask first and the two booleans after the composer, which is not the
        // constructor's order. Keep both orders matched whenever either one is changed.
        AlertViewDialog.Label(changed, modifier, this.title, this.subtitle, onClick, composer, enabled, visible);
        return Unit.INSTANCE;
    }
}
