/*
 * One class serving two unrelated call shapes, chosen by the constructor that built it.
 */
package app.photos.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.dialog2.DialogState;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import yads.m35;
import yads.t10_2;

public final class CallbackContent implements Function2 {
  // 0 shows the photo warning, 1 forwards the two strings to the wrapped object.
  public final int kind;
  public final Object target;

  /**
   * This constructor always sets kind to 0.
   */
  public CallbackContent(DialogState.PhotoWarningState photoWarningState, int i) {
    this.kind = 0;
    this.target = photoWarningState;
  }

  public CallbackContent(m35 m35) {
    this.kind = 1;
    this.target = m35;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Renders PhotoCardKt.PhotoCard for the captured warning state, with flags built from the
        // constant 1.
        PhotoCardKt.PhotoCard((DialogState.PhotoWarningState) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
      default:
        // Both arguments are cast to String, so an instance built by the second constructor must
        // receive strings or it throws ClassCastException; null passes the casts.
        return t10_2.a((m35) this.target, (String) obj, (String) obj2);
    }
  }
}
