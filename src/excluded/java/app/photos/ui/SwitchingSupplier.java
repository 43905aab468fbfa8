/*
 * Picks one of three behaviours by kind, each casting target differently.
 */
package app.photos.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.yq5;

public final class SwitchingSupplier implements Function0 {
  public final int kind;
  public final Object target;

  public SwitchingSupplier(int i, Object obj) {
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
        return tq3.N1((tq3) this.target);
      default:
        // Any kind other than 0 or 1 lands here, so target must then be a List.
        return yq5.a((List) this.target);
    }
  }
}
