/*
 * Holds the inputs of ScrollDeltasKt.StyledText, two strings, a b3_2 style, two long paddings,
 * click and long-click handlers, an item list and two ints, and replays them on each invoke.
 */
package app.compose.callbacks;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.saver.b3_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

/**
 * Simple closure wrapping StyledText dispatch parameters.
 */

public final class TextLambda implements n_2 {
  public final String title;
  public final String subtitle;
  public final b3_2 style;
  /**
   * startPadding and endPadding are both long, as onClick and onLongClick are both Function0, so
   * swapping either pair at a call site still compiles.
   */
  public final long startPadding;
  public final long endPadding;
  public final Function0 onClick;
  public final Function0 onLongClick;
  public final List items;
  public final int maxLines;
  public final int overflow;

  public TextLambda(String title, String subtitle, b3_2 style, long startPadding,
      long endPadding, Function0 onClick, Function0 onLongClick, List items, int maxLines,
      int overflow) {
    this.title = title;
    this.subtitle = subtitle;
    this.style = style;
    this.startPadding = startPadding;
    this.endPadding = endPadding;
    this.onClick = onClick;
    this.onLongClick = onLongClick;
    this.items = items;
    this.maxLines = maxLines;
    this.overflow = overflow;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    // maxLines is ORed with 1 before w0_2.b, so 2 sends 3, and overflow goes unchanged as the
    // final argument after $changed.
    int $changed = w0_2.b(  maxLines | 1);
    ScrollDeltasKt.StyledText( title, subtitle, style, startPadding, endPadding, onClick, onLongClick, items, (o_2)  p0, $changed, overflow);
    return Unit.a;
  }
}
