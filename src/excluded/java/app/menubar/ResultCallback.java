/*
 * Defers a call to a Function1 with a menu bar item's type, so that call can be wired up as a
 * zero-argument callback.
 */
package app.menubar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.menubar2.MenuBarItem;

import menu.MenuItemType;

public final class ResultCallback implements Function0 {
    public final Function1 callback;
    public final MenuBarItem item;

    public ResultCallback(Function1 function1, MenuBarItem menuBarItem) {
        this.callback = function1;
        this.item = menuBarItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The type is read when the callback is invoked, not when it is constructed.
        MenuItemType type = this.item.type;
        this.callback.invoke(type);
        return Unit.INSTANCE;
    }
}
