/*
 * Holds one of three no-argument actions picked by kind; each case casts target to the type that
 * case needs.
 */
package app.photos.ui;

import app.upload.PhotoIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import yads.l44;
import yads.tq3;

public final class ClosingAction implements Function0 {
  // Selects which of the actions below this instance runs.
  public final int kind;
  public final Object target;

  public ClosingAction(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        ((Function1) this.target).invoke(PhotoIntent.PhotosIntent.Close.INSTANCE);
        return Unit.INSTANCE;
      case 1:
        l44.b((l44) this.target);
        // This kind returns null, not Unit.
        return null;
      default:
        // Any kind other than 0 or 1 lands here, so target must then be a tq3.
        return tq3.k9((tq3) this.target);
    }
  }
}
