/*
 * Runs TextLayout.icon again with the stored icon id, style and size each time it is invoked, with
 * no skip check.
 */
package app.compose.text;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;

import kotlin.Unit;

public final class IconLabelContent implements Function2 {
   public final int iconRes;
   public final TextStyle style;
   public final float size;

   public IconLabelContent(int iconRes, TextStyle style, float size, int unused) {
      this.iconRes = iconRes;
      this.style = style;
      this.size = size;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      ((Integer) second).intValue();
      // The incoming int is ignored; updateChangedFlags(1) carries only bit 0, so the icon call is
      // made as forced rather than with the caller's change bits.
      int flags = RecomposeScopeImplKt.updateChangedFlags(1);
      TextLayout.icon(this.iconRes, this.style, this.size, composer, flags);
      return Unit.INSTANCE;
   }
}
