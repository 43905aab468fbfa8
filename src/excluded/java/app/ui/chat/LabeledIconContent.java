/*
 * Calls MessageActionsKt.labeledIcon with the stored label, painter and click callback whenever
 * the composer invokes it. The flags passed on come from the stored field with the low bit OR-ed
 * in to force recomposition, not from the changed value given to invoke. That changed value is
 * still unboxed, so anything other than an Integer fails with a ClassCastException.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.painter.IconPainter;
import androidx.compose.runtime.Composer;

public final class LabeledIconContent implements Function2 {

    public final String label;
    public final IconPainter painter;
    public final Function0 onClick;
    public final int flags;

    public LabeledIconContent(
            String label,
            IconPainter painter,
            Function0 onClick,
            int flags
    ) {
        this.label = label;
        this.painter = painter;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(
            Object composer,
            Object changed
    ) {
        Composer composer2 = (Composer) composer;
        ((Integer) changed).intValue();

        MessageActionsKt.labeledIcon(
                this.label,
                this.painter,
                onClick,
                composer2,
                RecomposeScopeImplKt.updateChangedFlags(
                        flags | 1
                )
        );

        return Unit.INSTANCE;
    }
}
