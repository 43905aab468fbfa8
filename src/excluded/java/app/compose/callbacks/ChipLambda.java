/*
 * Stores the inputs of IconButtonLayoutKt.Layout and replays them on every invoke, passing the
 * first argument as the o_2 and the stored count as the trailing value.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

public final class ChipLambda implements n_2 {
  public final h_2 style;
  public final boolean isSelected;
  public final boolean isEnabled;
  public final String label;
  public final Function0 onClick;
  public final int size;
  public final int count;

  public ChipLambda(h_2 style, boolean isSelected, boolean isEnabled, String label,
      Function0 onClick, int size, int count) {
    this.style = style;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.label = label;
    this.onClick = onClick;
    this.size = size;
    this.count = count;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    // size is ORed with 1 before going to w0_2.b, so its lowest bit is always set: a size of 4
    // sends 5, while 5 stays 5.
    int $changed = w0_2.b(  size | 1);
    IconButtonLayoutKt.Layout( style, isSelected, isEnabled, label, onClick, (o_2)  p0, $changed, count);
    return Unit.a;
  }
}
