/*
 * Three no-argument actions chosen by kind; target must match the case's cast.
 */
package app.photos.ui;

import app.callbacks.ScreenViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import menuactions.MenuActions;

import yads.tq3;

public final class SwitchingAction implements Function0 {
  // Selects which of the actions below this instance runs.
  public final int kind;
  public final Object target;

  public SwitchingAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((Function0) this.target).invoke();
        return Unit.INSTANCE;
      case 1:
        // Returns whatever MenuActions.handle gives for the view model.
        return MenuActions.handle((ScreenViewModel) this.target);
      default:
        return tq3.Y((tq3) this.target);
    }
  }
}
