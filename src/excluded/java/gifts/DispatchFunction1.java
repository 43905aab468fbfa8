/*
 * Single-argument function with two modes chosen by kind. A non-zero kind treats the target as a
 * list of y1_2 items and the argument as a scope, handing each item to y1_2.a_2.r in list order.
 * Kind 0 rebuilds a UserGiftsFragment's popup menu from a gifts VisibilityState, binding runnables
 * that call setGiftsVisible on the fragment's view model. Both modes return Unit.
 */
package gifts;

import f3.y1_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.menu.MenuEntryBinder;

public final class DispatchFunction1 implements Function1 {
    public final int kind;
    public final Object target;

    public DispatchFunction1(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object payload) {
        Object result;

        if (this.kind != 0) {
            ArrayList list = (ArrayList) this.target;
            y1_2.a_2 scope = (y1_2.a_2) payload;
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each item is passed with two zero arguments.
                y1_2.a_2.r(scope, (y1_2) list.get(i), 0, 0);
            }
            return Unit.INSTANCE;
        }

        UserGiftsFragment fragment = (UserGiftsFragment) this.target;
        UserGiftsViewModel.VisibilityState receiver = (UserGiftsViewModel.VisibilityState) payload;

        Object[] properties = UserGiftsFragment.delegates;

        // A null state leaves the existing menu untouched.
        if (receiver != null) {
            // Cleared first, so each new state replaces earlier entries instead of adding to them.
            fragment.getBinding().popupMenu.clear();
            MenuEntryBinder menuBinder = new MenuEntryBinder(fragment.getBinding().popupMenu);

            // allVisible is tested before allHidden, so if both were true only the hide entry
            // would be bound. The early return skips the mixed case.
            if (receiver.allVisible) {
                HideGiftsRunnable runnable = new HideGiftsRunnable(fragment);
                menuBinder.bindEntry(runnable, ru.dalmenix.search.R.string.gifts_activity_hide_gifts);
                result = Unit.INSTANCE;
                return result;
            }

            if (receiver.allHidden) {
                ShowGiftsRunnable showRunnable = new ShowGiftsRunnable(fragment);
                menuBinder.bindEntry(showRunnable, ru.dalmenix.search.R.string.gifts_activity_show_gifts);
            } else {
                DispatchRunnable restoreRunnable = new DispatchRunnable(0, fragment);
                menuBinder.bindEntry(restoreRunnable, ru.dalmenix.search.R.string.gifts_activity_show_gifts);

                HideGiftsFallbackRunnable fallbackRunnable = new HideGiftsFallbackRunnable(fragment);
                menuBinder.bindEntry(fallbackRunnable, ru.dalmenix.search.R.string.gifts_activity_hide_gifts);
            }
        }

        result = Unit.INSTANCE;
        return result;
    }
}
