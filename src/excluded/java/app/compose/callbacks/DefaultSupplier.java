/*
 * Supplies a value chosen by kind: kind 0 yields Unit, and every other kind, negatives included,
 * builds a new w6_2 from h1_2.i and null on each call.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.w6_2;

import app.graphics.h1_2;

public final class DefaultSupplier implements Function0 {
  public final int kind;

  public DefaultSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        return Unit.a;
      }
      default: {
        return new w6_2(h1_2.i, null);
      }
    }
  }
}
