/*
 * Restores a saved draft into the editor. It copies the draft's text and end value into the text
 * and date states, clears any error, then calls MessageShape.clear on the captured repository.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import input.MessageShape;

import selection.SelectionValue;

public final class SaveDraftAction implements Function0 {
    public final SelectionValue draft;
    public final MessageShape repository;
    public final MutableState textState;
    public final MutableState dateState;
    public final MutableState errorState;

    public SaveDraftAction(SelectionValue selectionValue, MessageShape messageShape, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.draft = selectionValue;
        this.repository = messageShape;
        this.textState = mutableState;
        this.dateState = mutableState2;
        this.errorState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SelectionValue selectionValue = this.draft;
        String str = selectionValue.text;
        // Text is copied as is from the draft, with no trimming or length check here.
        this.textState.setValue(str);
        Long l = selectionValue.end;
        // The date state gets draft.end, not start; a null end leaves the date state null.
        this.dateState.setValue(l);
        // The error is cleared before the MessageShape.clear call, not after it.
        this.errorState.setValue(null);
        MessageShape.clear(this.repository);
        return Unit.INSTANCE;
    }
}
