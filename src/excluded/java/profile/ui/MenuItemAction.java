/*
 * Sends the c field of a stored pair to a callback each time it is invoked, returning Unit.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MenuItemAction implements Function0 {
    public final Function1 onAction;
    public final rm.o_2 item;

    public MenuItemAction(Function1 function1, rm.o_2 pair) {
        this.onAction = function1;
        this.item = pair;
    }

    @Override
    public final Object invoke() {
        // ProfileMenuContent reads field b of these pairs as a title resource id. Only field c is
        // forwarded here.
        Object second = this.item.c;
        this.onAction.invoke(second);

        return Unit.INSTANCE;
    }
}
