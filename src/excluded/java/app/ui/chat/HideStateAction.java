/*
 * Runs the onHidden callback and then sets the shared state to Visibility.Hidden.
 */
package app.ui.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideStateAction implements Function0 {
   public final Function0 onHidden;
   public final p1.f2_2 state;

   @Override
   public final Object invoke() {
      // onHidden runs before the state write, so any read of state inside it sees the value from
      // before this call.
      this.onHidden.invoke();
      this.state.setValue(Visibility.Hidden);
      return Unit.INSTANCE;
   }

   public HideStateAction(Function0 onHidden, p1.f2_2 state) {
      this.onHidden = onHidden;
      this.state = state;
   }
}
