/*
 * Stores four captured objects and a kind, and is invoked with one argument. Kind 0 handles a
 * context menu item click. Any other kind forwards the four captures and the argument to a static
 * helper. For kind 0 the captures are the item's action, an optional close condition, the
 * renderer, and the selection mode to set afterwards.
 */
package ui.textfield.contextmenu;

import actionmode.ActionModeHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.fs2;
import yads.ii1;
import yads.yi1;
import yads.zh1;

/** Click handler for a context menu item, or a delegate call, chosen by {@code kind}. */
public final class MenuItemCallback implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MenuItemCallback(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Function0 function0 = (Function0) this.first;
                Function0 function02 = (Function0) this.second;
                CardRenderer cardRenderer = (CardRenderer) this.third;
                SelectionMode selectionMode = (SelectionMode) this.fourth;
                ActionModeHandle menuItem = (ActionModeHandle) obj;
                // The action runs first, the menu may then close, and the mode is set last. So the
                // action still sees the mode the field had when the item was clicked.
                function0.invoke();
                // Without a close condition the menu always closes.
                if (function02 == null || ((Boolean) function02.invoke()).booleanValue()) {
                    menuItem.close();
                }
                cardRenderer.setMode(selectionMode);
                return Unit.INSTANCE;
            default:
                return ii1.b((ii1) this.first, (yi1) this.second, (zh1) this.third, (fs2) this.fourth, obj);
        }
    }
}
