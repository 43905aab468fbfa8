/*
 * Four no-argument actions chosen by kind: sending RemoveAlbum through a handler, switching a view
 * model into selection mode, or delegating to l44.a or tq3.i9.
 */
package app.photos.ui;

import app.callbacks.ScreenViewModel;

import app.upload.PhotoIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sheets.BottomSheetState;

import ui.textfield.contextmenu.SelectionMode;

import yads.l44;
import yads.tq3;

public final class SelectionAction implements Function0 {
  // Selects which of the actions below this instance runs.
  public final int kind;
  public final Object target;

  public SelectionAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((Function1) this.target).invoke(PhotoIntent.PhotosIntent.RemoveAlbum.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        ScreenViewModel screenViewModel = (ScreenViewModel) this.target;
        // Outside dialog mode, an open sheet has its state changed first; unlike MultiStepAction
        // kind 1, the mode switch below also runs in dialog mode.
        if (!screenViewModel.isDialogMode()) {
          BottomSheetState sheet = screenViewModel.sheet;
          if (sheet.isOpen) {
            sheet.behavior.setState(7);
          }
        }
        // Selection mode is set each time this kind runs, and TRUE is returned regardless.
        screenViewModel.selectionMode.update(SelectionMode.Selection);
        return Boolean.TRUE;
      case 2:
        return l44.a((l44) this.target);
      default:
        return tq3.i9((tq3) this.target);
    }
  }
}
