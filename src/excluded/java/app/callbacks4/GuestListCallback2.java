/*
 * One-argument callback whose behaviour is fixed by the kind given at construction. Kind 0 treats
 * the target as a GuestsFragment and may reset the parent tabs' toolbar actions. Any other kind
 * treats the target as another Function1, forwards a Long id to it and returns that result cast to
 * cq.g_2.
 */
package app.callbacks4;

import androidx.fragment.app.Fragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.enums.GuestListType;

public final class GuestListCallback2 implements Function1 {
    public final int kind;
    public final Object target;

    public GuestListCallback2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                GuestsFragment guestsFragment = (GuestsFragment) target;
                Boolean value = (Boolean) obj;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
                // The toolbar is touched only for the In list type, and only when the parent
                // fragment is a GuestsTabsFragment; a parent of any other type, or none, yields
                // null and nothing is set.
                if (guestsFragment.getGuestListType() == GuestListType.In) {
                    Fragment parentFragment = guestsFragment.getParentFragment();
                    boolean isTabsFragment = parentFragment instanceof GuestsTabsFragment;
                    GuestsTabsFragment candidate;
                    if (isTabsFragment) {
                        candidate = (GuestsTabsFragment) parentFragment;
                    } else {
                        candidate = null;
                    }

                    GuestsTabsFragment tabsFragment = candidate;
                    if (candidate != null) {
                        tabsFragment.setToolBarActions(tabsFragment.getInGuestActions());
                    }
                }
                return Unit.INSTANCE;
            default:
                Function1 function = (Function1) this.target;
                Long id = (Long) obj;
                id.longValue();
                // The cast requires the wrapped function to return a cq.g_2 or null; any other
                // result throws ClassCastException.
                return (cq.g_2) function.invoke(id);
        }
    }
}
