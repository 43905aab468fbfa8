/*
 * Composable body that shows either a text-input appeal dialog for a captured state or an
 * email-code message for a captured string, depending on kind. Flags are built from the constant 1
 * in both cases.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.dialog2.DialogState;

import app.restorepassword.lambdas.RestorePasswordEmailScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
  // Selects which of the contents below this instance shows.
  public final int kind;
  public final Object target;

  public LabelContent(int i, int kind, Object obj) {
    this.kind = kind;
    this.target = obj;
  }

  @Override // lambdas.Function2
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        TextInputAppealDialogKt.TextInputAppealDialog((DialogState.TextInputAppealState) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      // Every kind except 0 lands here, so target must then be a String; any other type throws
      // ClassCastException.
      default:
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        RestorePasswordEmailScreenKt.showEmailCodeMessage((String) this.target, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
  }
}
