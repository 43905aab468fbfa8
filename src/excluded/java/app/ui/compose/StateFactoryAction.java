/*
 * Zero-argument callback. Index 0 builds an rm.u_2 from the store's h(), i() and j.a() values,
 * read fresh on every call. Any other index runs the wrapped Function0 and returns Unit.
 */
package app.ui.compose;

import app.ui.compose2.n0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateFactoryAction implements Function0 {

  public final int index;

  public final Object target;

  public StateFactoryAction(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (this.index) {
      case 0:
        n0_2 store = (n0_2) this.target;
        return new rm.u_2<>(store.h(), store.i(), store.j.a());
      default:
        Function0 target = (Function0) this.target;
        target.invoke();
        return Unit.INSTANCE;
    }
  }
}
