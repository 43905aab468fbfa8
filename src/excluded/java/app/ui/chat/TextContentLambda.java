/*
 * Stores a text, a long size, a style, an enabled flag and two click callbacks, and renders
 * ChatMessageComponents.ChatNotice with them on each invoke.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
   public final String text;
   public final long size;
   public final s3.b3_2 style;
   public final boolean enabled;
   public final Function0 onClick;
   public final Function0 onLongClick;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      // The flag word is always the fixed value 1 passed through n1.w0_2.b, whatever value the
      // constructor received.
      int $changed = n1.w0_2.b(1);
      // Arguments keep constructor order, so onClick and onLongClick must not be swapped when
      // building this object.
      ChatMessageComponents.ChatNotice(this.text, this.size, this.style, this.enabled, this.onClick, this.onLongClick, $composer, $changed);
      return Unit.INSTANCE;
   }

   public TextContentLambda(String text, long size, s3.b3_2 style, boolean enabled, Function0 onClick, Function0 onLongClick, int unused) {
      this.text = text;
      this.size = size;
      this.style = style;
      this.enabled = enabled;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
   }
}
