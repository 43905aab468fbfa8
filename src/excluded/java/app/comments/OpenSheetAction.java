/*
 * Click action that branches on the ordinal of the current BottomSheetValue. For ordinal 0 it
 * shows the sheet or clears the controller; for ordinal 1 it does nothing; for ordinal 2 it sets
 * the state to Opened and hides the sheet.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;
import app.runtime.State;
import app.ui.chat.BottomSheetValue;

import errors.NoWhenBranchMatchedException;

import input.MessageShape;

import ui.runtime.helpers.RowScope;

public final class OpenSheetAction implements Function0 {
    public final RowScope sheet;
    public final MessageShape controller;
    public final MutableState sheetState;
    public final State visibleState;

    public OpenSheetAction(RowScope rowScope, MessageShape messageShape, MutableState mutableState, MutableState mutableState2) {
        this.sheet = rowScope;
        this.controller = messageShape;
        this.sheetState = mutableState;
        this.visibleState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.sheetState;
        // Ordinals are compared directly, so reordering the BottomSheetValue constants changes
        // which branch runs. Any ordinal above 2 throws NoWhenBranchMatchedException.
        int ordinal = ((BottomSheetValue) mutableState.getValue()).ordinal();
        RowScope sheet = this.sheet;
        // visibleState is read only in the ordinal 0 branch: true shows the sheet, false calls
        // MessageShape.clear on the controller.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                mutableState.setValue(BottomSheetValue.Opened);
                // sheet may be null. In that case show or hide is skipped, but the state change
                // above still happens.
                if (sheet != null) {
                    sheet.hide();
                }
            }
        } else if (((Boolean) this.visibleState.getValue()).booleanValue()) {
            if (sheet != null) {
                sheet.show();
            }
        } else {
            MessageShape.clear(this.controller);
        }
        return Unit.INSTANCE;
    }
}
