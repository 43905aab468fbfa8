/*
 * A one-argument callback chosen by kind. Kind 0 puts a collapsed cursor in a ScreenViewModel at
 * an offset taken from the value, then starts a cursor-handle drag there. Any other kind returns
 * ku4.a for a Set target and an r5_2 value.
 */
package app.callbacks;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.core.HandleKind;
import app.layout.PackedReader;
import app.text.range.Ranges;
import app.callbacks.z5_2;
import m2.b_2;
import yads.ku4;
import yads.r5_2;

public final class SwitchedFunction3 implements Function1 {
    public final int kind;
    public final Object target;

    public SwitchedFunction3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ScreenViewModel screen = (ScreenViewModel) (this.target);
                b_2 rawOffset = (b_2) value;
                z5_2 state = screen.layoutState;
                long offset = rawOffset.a;
                PackedReader coords = state.b();
                // The offset is mapped through the layout coordinates only when they exist and are
                // attached; otherwise the raw offset is used.
                if (coords != null) {
                    if (coords.isAttached()) {
                        offset = coords.mapPosition(offset);
                    }
                }
                int cursor = state.d(offset, true);
                // A negative result from state.d leaves the selection unchanged, but the handle
                // drag still starts at the offset.
                if (cursor >= 0) {
                    screen.editor.setSelection(Ranges.pack(cursor, cursor));
                }
                screen.selectionState.startHandleDrag(HandleKind.Cursor, offset);
                return Unit.INSTANCE;
            default:
                return ku4.a((Set) (this.target), (r5_2) value);
        }
    }
}
