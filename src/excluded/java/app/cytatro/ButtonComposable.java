/*
 * Holds the arguments of one textButton call and repeats that call when invoked with a Composer.
 * It passes flags derived from 1 rather than the incoming int, which is only unboxed.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import modifiers.Modifier;

import kotlin.jvm.functions.Function2;

public final class ButtonComposable implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final int size;
    public final Modifier icon;
    public final String text;

    /**
     * trailing is kept as icon and label as text; they go to textButton in the order flags, size,
     * icon, text, onClick, composer, enabled.
     */
    public ButtonComposable(int changed, int size, Modifier trailing, String label, Function0 onClick, boolean enabled) {
        this.text = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.icon = trailing;
        this.size = size;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CytaTroComposables.textButton(flags, this.size, this.icon, this.text, this.onClick, composer,
                this.enabled);
        return kotlin.Unit.INSTANCE;
    }
}
