/*
 * Holds a Modifier, a float size and a callback, and renders LockViewKt.LockView with them on each
 * invoke.
 */
package app.ui.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class FloatContentLambda implements Function2 {
   public final Modifier modifier;
   public final float size;
   public final Function0 content;


   @Override
   public final Object invoke(Object composer, Object it) {
      Composer $composer = (Composer)composer;
      ((Number)it).intValue();
      // 385 is binary 110000001, so bits 0, 7 and 8 are set before updateChangedFlags converts it.
      int $changed = RecomposeScopeImplKt.updateChangedFlags(385);
      LockViewKt.LockView(this.modifier, this.size, this.content, $composer, $changed);
      return Unit.INSTANCE;
   }

   /**
    * The int parameter is not stored and does not change the constant flag word.
    */
   public FloatContentLambda(Modifier modifier, float size, Function0 content, int unused) {
      this.modifier = modifier;
      this.size = size;
      this.content = content;
   }
}
