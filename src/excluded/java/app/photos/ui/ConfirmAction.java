/*
 * Confirm handler: sets a state to true, resets the item list, then reports Confirm through
 * onConfirm.
 */
package app.photos.ui;

import androidx.compose.runtime.MutableState;

import app.upload.PhotoIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lists.ItemList;

public final class ConfirmAction implements Function0 {
  public final Function1 onConfirm;
  public final ItemList state;
  public final MutableState stateValue;

  public ConfirmAction(ItemList itemList, Function1 function1, MutableState mutableState) {
    this.state = itemList;
    this.onConfirm = function1;
    this.stateValue = mutableState;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    // The flag and the reset come before the intent is sent, so onConfirm already sees the flag as
    // true and the list reset.
    this.stateValue.setValue(Boolean.TRUE);
    this.state.reset();
    PhotoIntent.PhotosIntent.Confirm confirm = PhotoIntent.PhotosIntent.Confirm.INSTANCE;
    this.onConfirm.invoke(confirm);
    return Unit.INSTANCE;
  }
}
