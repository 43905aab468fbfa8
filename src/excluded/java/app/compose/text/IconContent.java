/*
 * Content lambda that draws one icon from the stored resource id, style and size, or skips its
 * group when Compose reports there is nothing to redo.
 */
package app.compose.text;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;

import kotlin.Unit;

public final class IconContent implements Function2 {
   public final int iconRes;
   public final TextStyle style;
   public final float size;

   public IconContent(int iconRes, TextStyle style, float size) {
      this.iconRes = iconRes;
      this.style = style;
      this.size = size;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      int changed = (Integer) second;
      // The skip test goes first and the force bit second, so changed 2 passes false and 0, and
      // changed 3 passes true and 1.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         TextLayout.icon(this.iconRes, this.style, this.size, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
