/*
 * Three zero-argument producers selected by type code. Code 0 reads a user id from a dialog's
 * fragment arguments, and the other codes call methods on the target.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import yads.tq3;
import yads.x60;

public final class UserIdSupplier implements Function0 {
   public final Object target;
   public final int type;

   public UserIdSupplier(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0: {
            Fragment fragment = (NotFriendDialog) target;
            NotFriendDialog.Companion companion = NotFriendDialog.Companion;
            // requireArguments throws if the fragment has no arguments. A missing key makes
            // Bundle.getLong return 0, which is boxed as a Long.
            return fragment.requireArguments().getLong("USER_ID_ARG");
         }
         case 1:
            return tq3.n8((tq3) target);
         default:
            return x60.a((x60) target);
      }
   }
}
