/*
 * A no-argument callback chosen by kind. Kind 0 shows a ScreenViewModel's selection toolbar with
 * ContextMenuSource.Selection and returns Unit, and any other kind returns tq3.a0 for a tq3
 * target.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.textfield.contextmenu.ContextMenuSource;
import yads.tq3;

public final class SwitchedAction1 implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchedAction1(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                ((ScreenViewModel) (this.target)).selectionState.showToolbar(ContextMenuSource.Selection);
                return Unit.INSTANCE;
            default:
                return tq3.a0((tq3) (this.target));
        }
    }
}
