/*
 * Adapts two different callbacks to one two-argument Function2, chosen by the constructor that
 * built it. Type 0 redraws a shimmer row for a stored State, and type 1 passes the first argument
 * on to a one-argument callback.
 */
package app.compose.callbacks;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SwitchingLambda2 implements Function2 {
   /**
    * Set to 0 by the State constructor and to 1 by the Function1 constructor; invoke treats any
    * value other than 0 as the callback case.
    */
   public final int type;
   public final Object target;

   public SwitchingLambda2(State state, int index) {
      this.type = 0;
      this.target = state;
   }

   public SwitchingLambda2(Function1 callback) {
      this.type = 1;
      this.target = callback;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.type) {
         case 0: {
            State state = (State) this.target;
            Composer composer = (Composer) first;
            ((Integer) second).intValue();
            // The incoming change bits are dropped, and shimmerRow always gets
            // updateChangedFlags(1).
            PlaceholderComposablesKt.shimmerRow(state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         }
         default: {
            Function1 callback = (Function1) this.target;
            // The second argument must be Unit or null, or this cast throws ClassCastException.
            Unit unit = (Unit) second;
            callback.invoke(first);
            return Unit.INSTANCE;
         }
      }
   }
}
