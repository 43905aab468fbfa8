/*
 * Runs TextLayout.textField again with the text, style, modifier, click handler and flag words
 * captured when it was built, and ignores the int Compose passes in.
 */
package app.compose.text;

import ui.slots.ClickHandler;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.modifier.Modifier;
import androidx.compose.runtime.Composer;
import app.saver.TextStyle;

import kotlin.Unit;

public final class TextFieldContent implements Function2 {
   public final String text;
   public final TextStyle style;
   public final Modifier modifier;
   public final ClickHandler clickHandler;
   /**
    * Change bits of the captured call; on replay they are only combined with the force bit and
    * never otherwise altered.
    */
   public final int changed;
   /**
    * Default-argument mask, passed on unchanged as the last argument.
    */
   public final int defaults;

   public TextFieldContent(String text, TextStyle style, Modifier modifier, ClickHandler clickHandler, int changed, int defaults) {
      this.text = text;
      this.style = style;
      this.modifier = modifier;
      this.clickHandler = clickHandler;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      ((Integer) second).intValue();
      // ORing in 1 sets bit 0, the force bit, on top of the captured bits; for example, changed 6
      // becomes 7 before updateChangedFlags.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      TextLayout.textField(this.text, this.style, this.modifier, this.clickHandler, composer, flags, this.defaults);
      return Unit.INSTANCE;
   }
}
