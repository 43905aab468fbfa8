/*
 * Routes a two-argument Compose call to one of three renderers by type code: an error dialog, a
 * text input dialog state, or a list of badges. The first constructor takes the code directly, and
 * the list constructor always uses 2.
 */
package app.dialog;

import app.image2.BadgeModel;
import app.image2.BadgeView;
import app.compose.profile.TextInputContent;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.dialog2.DialogState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.Unit;

public final class ListDispatchLambda implements Function2 {
   public final Object target;
   public final int type;

   /**
    * The first int is not stored; only type and target decide what invoke does.
    */
   public ListDispatchLambda(int unused, int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public ListDispatchLambda(List badges) {
      this.type = 2;
      this.target = badges;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0: {
            CallErrorContent content = (CallErrorContent) target;
            Composer composer = (Composer) first;
            ((Integer) second).intValue();
            int flags = CallErrorContent.DEFAULT_FLAGS;
            // renderErrorDialog takes the flags before the composer, and gets forced flags rather
            // than the int Compose passed in.
            content.renderErrorDialog(RecomposeScopeImplKt.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 1: {
            DialogState.TextInputState state = (DialogState.TextInputState) target;
            Composer composer = (Composer) first;
            ((Integer) second).intValue();
            TextInputContent.render(state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
         }
         default: {
            List list = (List) target;
            Composer composer = (Composer) first;
            int changed = (Integer) second;
            // The force bit goes first and the (changed & 3) != 2 test second; for example,
            // changed 3 passes 1 and true.
            if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
               // Badges are drawn in list order, each with 0 flags. An empty list draws nothing,
               // and an element that is not a BadgeModel throws ClassCastException.
               for (BadgeModel badge : (List<BadgeModel>) list) {
                  BadgeView.render(badge, composer, 0);
               }
            } else {
               composer.skipToGroupEnd();
            }

            return Unit.INSTANCE;
         }
      }
   }
}
