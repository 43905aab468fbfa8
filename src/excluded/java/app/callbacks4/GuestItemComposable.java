/*
 * Composable lambda that forwards the fragment, list index, guest and flags captured at
 * construction to GuestsFragment.renderGuest, together with the composer it is invoked with.
 */
package app.callbacks4;

import kotlin.Unit;
import ru.dalmenix.search2.data.GuestData;

public final class GuestItemComposable implements en.n_2 {
    public final GuestsFragment owner;
    public final int position;
    public final GuestData guest;
    public final int changed;

    public GuestItemComposable(GuestsFragment guestsFragment, int index, GuestData guestData, int flags) {
        this.owner = guestsFragment;
        this.position = index;
        this.guest = guestData;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // The stored flags get bit 1 forced on before n1.w0_2.b is applied, so 6 becomes 7 and 7
        // stays 7; renderGuest receives that result.
        int orDefault = n1.w0_2.b(changed | 1);
        owner.renderGuest(position, guest, composer, orDefault);
        return Unit.INSTANCE;
    }
}
