/*
 * Keeps the arguments for TextFieldKt.TextField and passes them on each invoke, with the first
 * argument cast to o_2 placed between the callback and the computed $changed.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

public final class FieldLambda implements n_2 {
  public final h_2 style;
  public final boolean isEnabled;
  public final boolean isReadOnly;
  public final String label;
  public final Function0 onChange;
  public final int minLines;
  public final int maxLines;

  public FieldLambda(h_2 style, boolean isEnabled, boolean isReadOnly, String label,
      Function0 onChange, int minLines, int maxLines) {
    this.style = style;
    this.isEnabled = isEnabled;
    this.isReadOnly = isReadOnly;
    this.label = label;
    this.onChange = onChange;
    this.minLines = minLines;
    this.maxLines = maxLines;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    // minLines gets its low bit forced on before w0_2.b, so 2 becomes 3 and 3 stays 3; maxLines
    // goes through untouched as the final argument.
    int $changed = w0_2.b(  minLines | 1);
    TextFieldKt.TextField( style, isEnabled, isReadOnly, label, onChange, (o_2)  p0, $changed, maxLines);
    return Unit.a;
  }
}
