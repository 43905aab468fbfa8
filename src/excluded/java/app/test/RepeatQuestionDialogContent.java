/*
 * Composes the repeat-question dialog. It reads the title, text and button labels from the
 * fragment's resources, remembers close, cancel and continue actions, and shows them through
 * DialogHost as an info dialog. The boolean from flagState goes into the dialog data, and reading
 * it during composition makes this content follow that state.
 */
package app.test;

import androidx.fragment.app.Fragment;

import ui.textfield.contextmenu.CallbackRunner;
import app.compose.profile.DialogHost;
import app.dialog2.DialogData2;
import app.dialog2.DialogState;
import kotlin.jvm.functions.Function2;
import app.reflect.Callback2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RepeatQuestionDialogContent implements Function2 {
   /**
    * Must hold a Boolean, which is read on every composed pass; any other value type makes the
    * cast fail.
    */
   public final State flagState;
   public final RepeatQuestionDialog dialog;

   public RepeatQuestionDialogContent(RepeatQuestionDialog dialog, MutableState flagState) {
      this.dialog = dialog;
      this.flagState = flagState;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      Composer composer = (Composer) first;
      int changed = (Integer) second;
      int flags = RepeatQuestionDialog.DEFAULT_FLAGS2;
      // Skips when Compose allows it; the skip test goes first and the force bit second, so
      // changed 2 passes false and 0.
      if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
         Fragment fragment = this.dialog;
         String title = fragment.getString(ru.dalmenix.search.R.string.test_question_repeat_question_title);
         String text = fragment.getString(ru.dalmenix.search.R.string.test_question_repeat_question_text);
         // The same step runs for close, cancel and continue: build and store a new object when
         // the fragment changed or the slot is empty, otherwise reuse the stored one. Each pair
         // reads the next slot, so keep these three steps in this order.
         boolean closeChanged = composer.changed(fragment);
         Object rememberedClose = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (closeChanged || rememberedClose == empty) {
            // Close action: a bound reference to the dialog's dismiss().
            rememberedClose = new RepeatQuestionDialog.DismissRefA(0, fragment, RepeatQuestionDialog.class, "dismiss", "dismiss()V", 0);
            composer.updateRememberedValue(rememberedClose);
         }

         Callback2 closeCallback = (Callback2) rememberedClose;
         boolean flag = (Boolean) this.flagState.getValue();
         String cancelLabel = fragment.getString(ru.dalmenix.search.R.string.test_question_repeat_question_cancel);
         boolean cancelChanged = composer.changed(fragment);
         Object rememberedCancel = composer.rememberedValue();
         if (cancelChanged || rememberedCancel == empty) {
            // Cancel also dismisses the dialog, through a second bound reference type.
            RepeatQuestionDialog.DismissRefB dismissRef = new RepeatQuestionDialog.DismissRefB(0, fragment, RepeatQuestionDialog.class, "dismiss", "dismiss()V", 0);
            composer.updateRememberedValue(dismissRef);
            rememberedCancel = dismissRef;
         }

         Callback2 cancelCallback = (Callback2) rememberedCancel;
         String continueLabel = fragment.getString(ru.dalmenix.search.R.string.test_question_repeat_question_continue);
         Function0 onClose = (Function0) closeCallback;
         boolean continueChanged = composer.changed(fragment);
         Object rememberedContinue = composer.rememberedValue();
         if (continueChanged || rememberedContinue == empty) {
            // Continue action, built from the fragment with code 1.
            rememberedContinue = new CallbackRunner(1, fragment);
            composer.updateRememberedValue(rememberedContinue);
         }

         Function0 onContinue = (Function0) rememberedContinue;
         Function0 onCancel = (Function0) cancelCallback;
         // The continue label and action come before the cancel label and action, and the flag
         // fills the slot that the photo dialog sets to false.
         DialogData2 data = new DialogData2(title, text, null, null, null, onClose, flag, continueLabel, onContinue, cancelLabel, onCancel, 8764);
         DialogHost.render(new DialogState.InfoState(data), false, null, composer, 0, 6);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
