/*
 * Stores a label string and an h_2 style, and on each invoke passes them to PhotoListItemsKt.Text.
 */
package app.compose.callbacks;

import kotlin.Unit;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

/**
 * Adapter Compose lambda for an inline label Text.
 */

public final class LabelLambda implements n_2 {
  public final String label;
  public final h_2 style;

  public LabelLambda(int i, h_2 style, String text) {
    this.label = text;
    this.style = style;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b( 1);
    // Text takes $changed first and the o_2 last, the reverse of where most sibling wrappers put
    // them.
    PhotoListItemsKt.Text( $changed, style, label, (o_2) p0);
    return Unit.a;
  }
}
