package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Wraps ClickableIcon. The flags come first and enabled comes last, which differs from the field
 * order.
 */
public final class FlagContentLambda implements Function2 {
   public final g2.h_2 tint;
   public final boolean enabled;
   public final Function0 onTap;


   @Override
   public final Object invoke(Object composer, Object it) {
      p1.o_2 $composer = (p1.o_2)composer;
      ((Number)it).intValue();
      int $changed = n1.w0_2.b(7);
      MessageInputKt.ClickableIcon($changed, tint, onTap, $composer, enabled);
      return Unit.INSTANCE;
   }

   /**
    * The int argument is ignored. The flags are always built from the constant 7.
    */
   public FlagContentLambda(int unused, g2.h_2 tint, Function0 onTap, boolean enabled) {
      this.tint = tint;
      this.enabled = enabled;
      this.onTap = onTap;
   }
}
