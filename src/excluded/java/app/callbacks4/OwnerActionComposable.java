/*
 * Composable lambda that calls GuestsFragment.renderProfileHeader with the composer and the flags
 * captured at construction.
 */
package app.callbacks4;

import kotlin.Unit;

public final class OwnerActionComposable implements en.n_2 {
    public final GuestsFragment owner;
    public final int changed;

    public OwnerActionComposable(GuestsFragment guestsFragment, int flags) {
        this.owner = guestsFragment;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // Bit 1 is forced on in the stored flags, so 0 becomes 1 and 4 becomes 5, before n1.w0_2.b
        // produces the value passed on.
        int orDefault = n1.w0_2.b(changed | 1);
        owner.renderProfileHeader(orDefault, composer);
        return Unit.INSTANCE;
    }
}
