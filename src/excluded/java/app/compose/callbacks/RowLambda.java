/*
 * Keeps an h_2 style, an h1_2 model and two ints, and draws ColoredSurfaceKt.ColoredSurface from
 * them on each invoke.
 */
package app.compose.callbacks;

import kotlin.Unit;

import g2.h_2;

import app.graphics.h1_2;
import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

public final class RowLambda implements n_2 {
  public final h_2 style;
  public final h1_2 model;
  public final int startId;
  public final int endId;

  public RowLambda(h_2 style, h1_2 model, int startId, int endId) {
    this.style = style;
    this.model = model;
    this.startId = startId;
    this.endId = endId;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    // startId has its low bit forced on before w0_2.b, so 0 sends 1 and 1 stays 1; endId is passed
    // unchanged as the last argument.
    int $changed = w0_2.b(startId | 1);
    ColoredSurfaceKt.ColoredSurface( style, model, (o_2)  p0, $changed, endId);
    return Unit.a;
  }
}
