/*
 * Composable lambda that calls GuestsFragment.renderItem for one captured GuestListItems.Section,
 * passing the composer and the adjusted flags.
 */
package app.callbacks4;

import app.composables.GuestListItems;
import kotlin.Unit;

public final class SectionComposable implements en.n_2 {
    public final GuestsFragment owner;
    public final GuestListItems.Section section;
    public final int changed;

    public SectionComposable(GuestsFragment guestsFragment, GuestListItems.Section section, int flags) {
        this.owner = guestsFragment;
        this.section = section;
        this.changed = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // The captured flags get bit 1 forced on (2 becomes 3) before n1.w0_2.b; renderItem takes
        // the composer before the flags, unlike renderContent.
        int orDefault = n1.w0_2.b(changed | 1);
        owner.renderItem(section, composer, orDefault);
        return Unit.INSTANCE;
    }
}
