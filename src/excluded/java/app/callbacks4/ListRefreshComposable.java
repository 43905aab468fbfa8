/*
 * Composable lambda that calls GuestsFragment.renderContent with the composer it is invoked with.
 */
package app.callbacks4;

import kotlin.Unit;

public final class ListRefreshComposable implements en.n_2 {
    public final GuestsFragment owner;

    public ListRefreshComposable(GuestsFragment guestsFragment, int flags) {
        this.owner = guestsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // Unlike the sibling lambdas, a constant n1.w0_2.b(1) is passed, not stored flags OR-ed
        // with 1.
        int orDefault = n1.w0_2.b(1);
        owner.renderContent(orDefault, composer);
        return Unit.INSTANCE;
    }
}
