/*
 * Bundles three zero-argument actions chosen by a type code. Type 0 launches the current app
 * flavor from a dialog's host activity and then closes the dialog. Type 1 and every other code
 * call methods on the stored target.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import flavor.AppFlavor;
import app.flavor.api.Flavor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.wq0;

public final class ActivityDismissSupplier implements Function0 {
   public final Object target;
   public final int type;

   public ActivityDismissSupplier(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0: {
            FlavorLaunchDialog dialog = (FlavorLaunchDialog) target;
            FlavorLaunchDialog.Companion companion = FlavorLaunchDialog.Companion;
            FragmentActivity activity = dialog.getActivity();
            // A dialog that is not attached to an activity skips the launch but is still dismissed
            // below.
            if (activity != null) {
               Flavor flavor = AppFlavor.current;
               // A missing registered flavor is a hard error; the exception leaves the dialog
               // open, because dismiss is never reached.
               if (flavor == null) {
                  throw new IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f");
               }

               flavor.launch(activity);
            }

            dialog.dismiss();
            return Unit.INSTANCE;
         }
         case 1:
            return tq3.M8((tq3) target);
         default:
            return wq0.b((wq0) target);
      }
   }
}
