package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Renders LockView with flags built from the constant 385.
 */
public final class FloatContentLambda implements Function2 {
   public final g2.h_2 modifier;
   public final float size;
   public final Function0 content;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      int $changed = n1.w0_2.b(385);
      LockViewKt.LockView(this.modifier, this.size, this.content, $composer, $changed);
      return Unit.INSTANCE;
   }

   /**
    * The trailing int is ignored.
    */
   public FloatContentLambda(g2.h_2 modifier, float size, Function0 content, int unused) {
      this.modifier = modifier;
      this.size = size;
      this.content = content;
   }
}
