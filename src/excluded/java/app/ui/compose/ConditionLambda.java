/*
 * Zero-argument callback whose result depends on index: 0 yields the negation of d() on an n0_2
 * target, and any other index returns m24.a of the target.
 */
package app.ui.compose;

import app.ui.compose2.n0_2;

import kotlin.jvm.functions.Function0;

import yads.m24;

public final class ConditionLambda implements Function0 {

  public final int index;

  public final Object target;

  public ConditionLambda(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    if (this.index != 0) {
      return m24.a((m24) this.target);
    }
    return Boolean.valueOf(!((n0_2) this.target).d());
  }
}
