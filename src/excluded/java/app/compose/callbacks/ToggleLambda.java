/*
 * Keeps one photo's details, two long values, a count and an action, and passes them unchanged and
 * in that order to the blocked-photo view on each invoke, followed by the first argument as o_2
 * and $changed from the constant 1.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.repositories.PhotoDetailsRepository;

import app.compose4.w0_2;
import app.runtime.o_2;

import en.n_2;

/**
 * Simple bridge calling PhotoBlocked with next parameters.
 */

public final class ToggleLambda implements n_2 {
  public final PhotoDetailsRepository.PhotoDetails item;
  /**
   * startId and endId are both long and matched by position only, so swapping them at a call site
   * compiles silently.
   */
  public final long startId;
  public final long endId;
  public final int count;
  public final Function0 onAction;

  public ToggleLambda(PhotoDetailsRepository.PhotoDetails item, long startId, long endId, int count, Function0 onAction,
      int i) {
    this.item = item;
    this.startId = startId;
    this.endId = endId;
    this.count = count;
    this.onAction = onAction;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  1);
    PhotoBlockedKt.PhotoBlocked( item, startId, endId, count, onAction, (o_2)  p0, $changed);
    return Unit.a;
  }
}
