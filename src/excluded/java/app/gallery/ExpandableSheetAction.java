/*
 * Toggle action for a bottom sheet that branches on the sheet value stored in expanded. From
 * ordinal 0 it either shows the row scope or collapses the controller, depending on the visible
 * flag. From ordinal 2 it stores Opened and hides the row scope.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import app.runtime.State;
import app.ui.chat.BottomSheetValue;
import errors.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ui.runtime.helpers.RowScope;
import uikit.MessageShape;

public final class ExpandableSheetAction implements Function0 {
    public final RowScope sheet;
    public final MessageShape controller;
    public final MutableState expanded;
    public final State visible;

    public ExpandableSheetAction(RowScope sheet, MessageShape controller, MutableState expanded, MutableState visible) {
        this.sheet = sheet;
        this.controller = controller;
        this.expanded = expanded;
        this.visible = visible;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.expanded;
        // The code branches on the BottomSheetValue ordinal, so reordering that enum's constants
        // changes which branch runs.
        int ordinal = ((BottomSheetValue) mutableState.getValue()).ordinal();
        RowScope rowScope = this.sheet;
        if (ordinal != 0) {
            // Ordinal 1 falls through and changes nothing.
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Any ordinal beyond the three handled here ends in this exception.
                    throw new NoWhenBranchMatchedException();
                }
                // The new value is written before hiding, so even a null row scope still gets the
                // state change.
                mutableState.setValue(BottomSheetValue.Opened);
                if (rowScope != null) {
                    rowScope.hide();
                }
            }
        } else if (((Boolean) this.visible.getValue()).booleanValue()) {
            if (rowScope != null) {
                rowScope.show();
            }
        } else {
            MessageShape.collapse(this.controller);
        }
        return Unit.INSTANCE;
    }
}
