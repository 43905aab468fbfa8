/*
 * Returns a value read from the stored source by kind: getValue of a q_2 for kind 0, bo1.d for
 * kind 1 and tq3.w1 for all others.
 */
package app.compose.callbacks;

import kotlin.jvm.functions.Function0;

import app.lottie.compose.q_2;

import yads.bo1;
import yads.tq3;

public final class ValueSupplier implements Function0 {

  public final int kind;
  public final Object source;

  public ValueSupplier(int kind, Object source) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        // This q_2 comes from the lottie compose package, a different type from the e4.q_2 used by
        // other callbacks here.
        return ((q_2) source).getValue();
      }
      case 1: {
        return bo1.d((bo1) source);
      }
      default: {
        return tq3.w1((tq3) source);
      }
    }
  }
}
