/*
 * Draws one of two pieces, chosen by kind. Kind 0 draws a SelectCheckbox bound to a birth-date
 * UiState's accept flag, with the stored Function1 as its change callback; kind 1 draws a menu bar
 * counter item with a stored Function0.
 */
package app.settings;

import app.menubar2.CounterComposables;
import app.menubar2.MenuBarItem;
import app.selects.SelectCheckboxKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;

public final class ConfirmButtonContent implements en.n_2 {

    public final int kind;

    public final Object target;

    public final rm.g_2 callback;

    /**
     * Both callbacks share one rm.g_2 field, and the branch that kind selects casts it back to
     * Function1 or Function0.
     */
    public ConfirmButtonContent(BirthDateViewModel.UiState uiState,Function1 function1) {
        this.kind = 0;
        target = uiState;
        callback = (rm.g_2) function1;

    }

    public ConfirmButtonContent(MenuBarItem menuBarItem,Function0 function0, int flags) {
        this.kind = 1;
        this.target = menuBarItem;
        this.callback = (rm.g_2) function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                BirthDateViewModel.UiState uiState = (BirthDateViewModel.UiState) target;
                Function1 function1 = (Function1) callback;
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = (Integer) obj2;
                // composer.w gets bit 0 and whether the low two bits differ from 2; when it
                // returns false, composer.P() runs instead of the checkbox.
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    SelectCheckboxKt.SelectCheckbox(
                        uiState.accept, null, l2.o0_2.g(R.string.change_birthdate_claim_accept, composer), false,
                            null, 0L, 0, 0.0f, null, null, false, false, function1, composer, 0, 0, 4090
                    );
                } else {
                    composer.P();
                }

                return Unit.a;
            default:
                MenuBarItem item = (MenuBarItem) target;
                Function0 function0 = (Function0) callback;
                p1.o_2 composer2 = (p1.o_2) obj;
                ((Integer) obj2).getClass();
                // The kind 1 branch ignores the value of obj2 and passes n1.w0_2.b(1) as flags.
                CounterComposables.drawCounterItem(item, function0, composer2, n1.w0_2.b(1));
                return Unit.a;
        }
    }
}
