/*
 * Handles a one-argument call using two stored objects and a shared f2_2: kind 0 switches a c2_2
 * value between 1 and 3 and reports the result, and any other kind launches a new j9_2$b through
 * g_2.b.
 */
package app.compose.callbacks;

import i1.j9_2$b;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.c2_2;
import app.runtime.f2_2;

import app.callbacks3.y0_2;

import m2.b_2;

import zp.f0_2;
import zp.g_2;

/**
 * Bridge Function1 used by UI components: dispatches differently depending on `kind`.
 */

public final class ObserverFunction1 implements Function1 {
  public final int kind;
  public final Object first;
  public final Object second;
  public final f2_2 state;

  public ObserverFunction1(Object first, Object second, f2_2 state, int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.state = state;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        Function1 onExpandChange = (Function1) first;
        c2_2 floatState = (c2_2) second;
        b_2 it = (b_2) value;
        // A value above 1 is reset to 1, a zero b_2 goes into state and false is reported;
        // otherwise it is set to 3 and true is reported, so an e() of exactly 1.0 goes to 3.
        if (floatState.e() > 1.0F) {
          floatState.r(1.0F);
          b_2 offset = new b_2(0L);
          state.setValue(offset);
          onExpandChange.invoke(false);
        } else {
          floatState.r(3.0F);
          onExpandChange.invoke(true);
        }
        return Unit.a;
      }
      default: {
        f0_2 scope = (f0_2) first;
        y0_2 onTap = (y0_2) second;
        b_2 it = (b_2) value;
        // A fresh j9_2$b is built on each call from onTap and the shared state and handed to g_2.b
        // with the stored scope.
        g_2.b( scope, null, null,
                new j9_2$b( onTap, state, null), 3);
        return Unit.a;
      }
    }
  }
}
