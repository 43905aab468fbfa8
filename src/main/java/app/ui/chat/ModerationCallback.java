/*
 * Accepts a Number, discards it and returns Unit; a value that is not a Number fails the cast.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ModerationCallback implements Function1 {
   @Override
   public final Object invoke(Object value) {
      ((Number)value).intValue();
      return Unit.INSTANCE;
   }

}
