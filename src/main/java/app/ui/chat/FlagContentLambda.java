/*
 * Holds a Modifier, an enabled flag and a tap callback, and renders MessageInputKt.ClickableIcon
 * with them whenever it is invoked with a Composer.
 */
package app.ui.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

/**
 * Wraps ClickableIcon.
 */
public final class FlagContentLambda implements Function2 {
   public final Modifier tint;
   public final boolean enabled;
   public final Function0 onTap;


   @Override
   public final Object invoke(Object composer, Object it) {
      Composer $composer = (Composer)composer;
      ((Number)it).intValue();
      // The flag word is the constant 7 run through updateChangedFlags; nothing stored affects it.
      int $changed = RecomposeScopeImplKt.updateChangedFlags(7);
      MessageInputKt.ClickableIcon(tint, enabled, onTap, $composer, $changed);
      return Unit.INSTANCE;
   }

   /**
    * The constructor takes onTap before enabled, but ClickableIcon receives enabled before onTap.
    */
   public FlagContentLambda(int unused, Modifier tint, Function0 onTap, boolean enabled) {
      this.tint = tint;
      this.enabled = enabled;
      this.onTap = onTap;
   }
}
