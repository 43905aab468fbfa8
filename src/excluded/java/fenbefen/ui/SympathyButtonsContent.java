/*
 * A Composable slot that forwards the captured sympathy, spacing, leading button content, expanded
 * flag and dismiss callback to SympathyCardKt.SympathyCard with the Composer it receives; the
 * flags come from the constant 1 on every run.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.data.SympathyData;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class SympathyButtonsContent implements Function2 {
    public final SympathyData sympathy;
    public final float spacing;
    /**
     * This field is a raw Function2, so the compiler does not check what the leading content
     * accepts.
     */
    public final Function2 leadingButton;
    public final boolean expanded;
    public final Function0<Unit> onDismiss;

    public SympathyButtonsContent(SympathyData sympathy, float spacing, Function2 leadingButton, boolean expanded, Function0<Unit> onDismiss, int mask) {
        this.sympathy = sympathy;
        this.spacing = spacing;
        this.leadingButton = leadingButton;
        this.expanded = expanded;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        SympathyCardKt.SympathyCard(this.sympathy, this.spacing, this.leadingButton, this.expanded, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
