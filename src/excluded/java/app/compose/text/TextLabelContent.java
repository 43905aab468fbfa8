/*
 * Runs TextLayout.textLabel again with the text, icon id, style, size and modifier captured at
 * construction, so the same label can be drawn again from the stored values.
 */
package app.compose.text;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;

import kotlin.Unit;

public final class TextLabelContent implements Function2 {
   public final String text;
   public final int iconRes;
   public final TextStyle style;
   public final float size;
   public final Modifier modifier;
   public final int changed;

   public TextLabelContent(String text, int iconRes, TextStyle style, float size, Modifier modifier, int changed) {
      this.text = text;
      this.iconRes = iconRes;
      this.style = style;
      this.size = size;
      this.modifier = modifier;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      ((Integer) second).intValue();
      // As in the text field replay, the stored change bits get bit 0 added, so changed 4 becomes
      // 5; the int argument of invoke is never read.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      TextLayout.textLabel(this.text, this.iconRes, this.style, this.size, this.modifier, composer, flags);
      return Unit.INSTANCE;
   }
}
