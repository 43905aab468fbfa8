/*
 * Composable lambda that calls GuestsFragment.renderProfileCard with 0 and the composer when w
 * returns true for the low flag bits, and calls P otherwise.
 */
package app.callbacks4;

import kotlin.Unit;

public final class ReloadComposable implements en.n_2 {
    public final GuestsFragment owner;

    public ReloadComposable(GuestsFragment guestsFragment) {
        this.owner = guestsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // A fixed 0 is passed because this lambda captures no flags of its own.
            owner.renderProfileCard(0, composer);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
