/*
 * Runs one of three actions chosen by kind on a single target object whose type must match that
 * kind.
 */
package app.ui.chat;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.gf0;
import yads.nq0;

public final class SwitchingAction implements Function0 {
   public final int kind;
   public final Object target;

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            ((p1.f2_2)this.target).setValue(Boolean.TRUE);
            return Unit.INSTANCE;
         case 1:
            return gf0.c((Context)this.target);
         default:
            return nq0.q((nq0)this.target);
      }
   }

   public SwitchingAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }
}
