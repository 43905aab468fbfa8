/*
 * Renders IgnoreRestrictionBanner with the three values fixed at construction, as a two-argument
 * callback taking the composer and a change mask. When the composer's w check on the mask returns
 * false, it calls P instead of drawing.
 */
package chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BoundContentWrapper implements en.n_2 {
   public final boolean isLoading;
   public final boolean isEmpty;
   public final Function0 onRetry;

   public BoundContentWrapper(boolean isLoading, boolean isEmpty, Function0 onRetry) {
      this.isLoading = isLoading;
      this.isEmpty = isEmpty;
      this.onRetry = onRetry;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      p1.o_2 composer = (p1.o_2) o;
      int changed = (Integer) o1;
      if (composer.w(changed & 1, (changed & 3) != 2)) {
         ChatScreenKt.IgnoreRestrictionBanner(this.isLoading, this.isEmpty, this.onRetry, composer, 0);
      } else {
         composer.P();
      }

      return Unit.INSTANCE;
   }
}
