/*
 * Handles a one-argument call by kind, reading the one stored object as an f2_2 for kind 0 and as
 * a c26 for all others.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import e4.q_2;

import yads.c26;
import yads.u66;

public final class StateFunction1 implements Function1 {

  public final int kind;
  public final Object state;

  public StateFunction1(int kind, Object state) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        f2_2 targetSize = (f2_2) state;
        long size = ((q_2) value).a;
        // The long from the incoming q_2 is wrapped in a new q_2 before storing, so state never
        // holds the caller's object.
        targetSize.setValue(new q_2(size));
        return Unit.a;
      }
      default: {
        return c26.a((c26) state, (u66) value);
      }
    }
  }
}
