/*
 * A Composable slot that draws a sympathy card by passing the captured sympathy, card width and
 * three callbacks to SympathyCard.drawCard with the Composer it receives. The values are fixed at
 * construction, and the flags are computed from the constant 1 on every run.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.SympathyData;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class SympathyActionsContent implements Function2 {
    public final SympathyData sympathy;
    public final float cardWidth;
    public final Function1<SympathyData, Unit> onAccept;
    public final Function1<SympathyData, Unit> onDecline;
    public final Function1<SympathyData, Unit> onDismiss;

    public SympathyActionsContent(SympathyData sympathy, float cardWidth, Function1<SympathyData, Unit> onAccept, Function1<SympathyData, Unit> onDecline, Function1<SympathyData, Unit> onDismiss, int mask) {
        this.sympathy = sympathy;
        this.cardWidth = cardWidth;
        this.onAccept = onAccept;
        this.onDecline = onDecline;
        this.onDismiss = onDismiss;
    }

    @Override
    public Object invoke(Object left, Object right) {
        Composer composer = (Composer) left;
        ((Integer) right).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Accept, decline and dismiss share the type Function1<SympathyData, Unit>, so only their
        // position tells them apart in this call.
        SympathyCard.drawCard(this.sympathy, this.cardWidth, this.onAccept, this.onDecline, this.onDismiss, composer, flags);
        return Unit.INSTANCE;
    }
}
