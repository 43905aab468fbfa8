/*
 * Defers one call of a Function2 with a fixed String and boolean until this no-argument function
 * is invoked.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

public final class BoolInvokeAction implements Function0 {
   public final Function2 callback;
   public final String text;
   public final boolean flag;

   @Override
   public final Object invoke() {
      // The boolean is boxed with Boolean.valueOf, so the callback receives a Boolean object, not
      // a primitive.
      this.callback.invoke(this.text, Boolean.valueOf(this.flag));
      return Unit.INSTANCE;
   }

   public BoolInvokeAction(Function2 callback, String text, boolean flag) {
      this.callback = callback;
      this.text = text;
      this.flag = flag;
   }
}
