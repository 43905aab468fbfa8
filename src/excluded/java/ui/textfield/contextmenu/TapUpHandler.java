/*
 * Handles the end of a tap at a position. The end callback always runs first, and the rest runs
 * only while the renderer is both focused and pressed. If there was no long press, the tap
 * callback runs and the toolbar is shown when the text is not empty. In either case the mode is
 * reset to None, and the selection moves to the transformed tap position.
 */
package ui.textfield.contextmenu;

import app.callbacks.EndAction;
import app.callbacks.SwitchedAction0;
import app.callbacks.TextSelectionUtils;

import geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Handles a tap release: places the cursor and hides the toolbar. */
public final class TapUpHandler implements Function1 {
    public final EndAction onEnd;
    public final CardRenderer state;
    public final SwitchedAction0 onTap;

    public TapUpHandler(EndAction endAction, CardRenderer cardRenderer, SwitchedAction0 switchedAction0) {
        this.onEnd = endAction;
        this.state = cardRenderer;
        this.onTap = switchedAction0;
    }

    @Override
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        this.onEnd.invoke();
        CardRenderer cardRenderer = this.state;
        if (cardRenderer.focused && cardRenderer.pressed) {
            if (!cardRenderer.longPressed) {
                this.onTap.invoke();
                if (((CharSequence) cardRenderer.controller.getValue().text).length() > 0) {
                    cardRenderer.showToolbar(true);
                }
            }
            long position = offset.packedValue;
            cardRenderer.setMode(SelectionMode.None);
            cardRenderer.setSelection(TextSelectionUtils.selectionFor(cardRenderer.textFieldState, cardRenderer.textFieldState.transformOffset(position)));
        }
        return Unit.INSTANCE;
    }
}
