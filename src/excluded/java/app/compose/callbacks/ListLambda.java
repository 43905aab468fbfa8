/*
 * Captures three flags, two Function0 handlers, an h_2 style and a Function1 item handler, and on
 * each invoke forwards them unchanged and in constructor order to ReactionButtonsKt.ReactionRow,
 * followed by the first argument as o_2 and $changed.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

public final class ListLambda implements n_2 {

  public final boolean isFirst;
  public final boolean isLast;
  public final boolean isSelected;
  /**
   * onFirst and onSecond share a type, so swapping them at a call site compiles silently and swaps
   * which handler ReactionRow receives in each slot.
   */
  public final Function0 onFirst;
  public final Function0 onSecond;
  public final h_2 style;
  public final Function1 onItem;

  public ListLambda(boolean isFirst, boolean isLast, boolean isSelected, Function0 onFirst,
      Function0 onSecond, h_2 style, Function1 onItem, int i) {
    this.isFirst = isFirst;
    this.isLast = isLast;
    this.isSelected = isSelected;
    this.onFirst = onFirst;
    this.onSecond = onSecond;
    this.style = style;
    this.onItem = onItem;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  1);
    ReactionButtonsKt.ReactionRow( isFirst, isLast, isSelected, onFirst, onSecond, style,
            onItem, (o_2)  p0, $changed);
    return Unit.a;
  }
}
