/*
 * Keeps a size, an enabled flag and an h_2 style, and draws the comments count from them on each
 * invoke, with the first argument cast to o_2.
 */
package app.compose.callbacks;

import kotlin.Unit;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

/**
 * Small Compose-lambda wrapper invoking CommentsCount(...) with stored params.
 */

public final class SizedLambda implements n_2 {
  public final int size;
  public final boolean enabled;
  public final h_2 style;

  public SizedLambda(int size, int i, h_2 style, boolean enabled) {
    this.size = size;
    this.enabled = enabled;
    this.style = style;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  385);
    // The call interleaves values: size, then the $changed built from the fixed 385, then style,
    // the o_2, and enabled last.
    CommentsCountKt.CommentsCount( size, $changed, style, (o_2)  p0, enabled);
    return Unit.a;
  }
}
