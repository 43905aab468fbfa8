/*
 * Done handler for a text-input appeal: on invoke it reads the current string from the state
 * holder and passes it to the state's done action.
 */
package app.photos.ui;

import app.dialog2.DialogState;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueCallbackAction implements Function0 {
  public final DialogState.TextInputAppealState callback;
  public final MutableState stateValue;

  public ValueCallbackAction(DialogState.TextInputAppealState textInputAppealState, MutableState mutableState) {
    this.callback = textInputAppealState;
    this.stateValue = mutableState;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // The value is read when invoke runs, not at construction, so the latest text is sent; a null
    // value is passed on as null.
    this.callback.getDoneAction().invoke((String) this.stateValue.getValue());
    return Unit.INSTANCE;
  }
}
