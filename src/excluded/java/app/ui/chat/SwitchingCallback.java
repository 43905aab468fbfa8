/*
 * Runs one of two callbacks chosen by kind, where the meaning of onDone depends on the kind.
 */
package app.ui.chat;

import callbacks.ActionHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchingCallback implements Function0 {
   public final int kind;
   public final Object target;
   public final Object onDone;

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            ((Function1)this.target).invoke((ReactionMenuData.Item)this.onDone);
            return Unit.INSTANCE;
         default:
            ActionHolder holder = (ActionHolder)this.target;
            Function0 onDone = (Function0)this.onDone;
            holder.callback.invoke();
            // In the other kinds onDone is optional: a null onDone skips the second call, but
            // holder.callback always runs first.
            if(onDone != null) {
               onDone.invoke();
            }
            return Unit.INSTANCE;
      }
   }

   public SwitchingCallback(int kind, Object target, Object onDone) {
      this.kind = kind;
      this.target = target;
      this.onDone = onDone;
   }
}
