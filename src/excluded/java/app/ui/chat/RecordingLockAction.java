/*
 * Runs one of two actions chosen by kind: kind 0 writes Visibility.RecordingLocked into a p1.f2_2
 * target, and every other kind passes the target to tq3.t1.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class RecordingLockAction implements Function0 {
   public final int kind;
   public final Object target;

   @Override
   public final Object invoke() {
      // target must match kind; a kind of 0 with a tq3 target fails the cast.
      switch (kind) {
         case 0:
            ((p1.f2_2)this.target).setValue(Visibility.RecordingLocked);
            return Unit.INSTANCE;
         default:
            return tq3.t1((tq3)this.target);
      }
   }

   public RecordingLockAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
