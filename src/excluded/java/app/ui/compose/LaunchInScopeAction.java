/*
 * Zero-argument action that, on every invoke, builds a new CardBrand block over the captured n0_2
 * store and hands it, with the captured scope, to zp.g_2.b before returning Unit.
 */
package app.ui.compose;

import app.ui.compose2.n0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import zp.f0_2;

public final class LaunchInScopeAction implements Function0 {

  public final f0_2 scope;

  public final n0_2 store;

  public LaunchInScopeAction(f0_2 scope, n0_2 store) {
    this.scope = scope;
    this.store = store;
  }

  @Override
  public final Object invoke() {
    CardBrand block = new CardBrand(this.store, null);
    zp.g_2.b(this.scope, null, null, block, 3);
    return Unit.INSTANCE;
  }
}
