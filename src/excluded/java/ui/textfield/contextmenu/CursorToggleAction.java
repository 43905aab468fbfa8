/*
 * Takes a gesture position, ignores it, and flips the shared renderer's selection mode. Any mode
 * other than Cursor, Selection included, becomes Cursor, and Cursor becomes None.
 */
package ui.textfield.contextmenu;

import geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Toggles the cursor toolbar: shown when hidden, hidden when shown. */
public final class CursorToggleAction implements Function1 {
    public final CardRenderer state;

    public CursorToggleAction(CardRenderer cardRenderer) {
        this.state = cardRenderer;
    }

    @Override
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        CardRenderer cardRenderer = this.state;
        boolean notCursor = ((SelectionMode) cardRenderer.mode.getValue()) != SelectionMode.Cursor;
        cardRenderer.setMode(notCursor ? SelectionMode.Cursor : SelectionMode.None);
        return Unit.INSTANCE;
    }
}
