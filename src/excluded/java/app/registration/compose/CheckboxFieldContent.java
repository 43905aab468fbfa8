/*
 * Holds everything RegistrationLocationScreens.consentBlock needs and calls it when invoked with a
 * composer. The inputs are the checked flag, the change callback, the show and hide callbacks and
 * the modifier, all fixed at construction.
 */
package app.registration.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.activities.registration2.RegistrationLocationScreens;

public final class CheckboxFieldContent implements en.n_2 {
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Function0 onShow;
    public final Function0 onHide;
    public final g2.h_2 modifier;
    public final int changedFlags;

    public CheckboxFieldContent(boolean checked, Function1 onCheckedChange, Function0 onShow, Function0 onHide, g2.h_2 modifier, int changedFlags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.onShow = onShow;
        this.onHide = onHide;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        // The mask given to consentBlock is built from the stored changedFlags with bit 1 forced
        // on. It is passed through n1.w0_2.b before use.
        int changed = n1.w0_2.b(changedFlags | 1);
        RegistrationLocationScreens.consentBlock(this.checked, this.onCheckedChange, onShow, onHide, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
