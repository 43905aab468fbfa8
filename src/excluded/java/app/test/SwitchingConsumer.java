/*
 * Three one-argument handlers chosen by type code. Code 0 hands a client error to the question
 * fragment's error handling, and code 1 calls q96.b with an int array. Every other code reacts to
 * the without-photo-messages switch on a screen model by sending a settings command.
 */
package app.test;

import app.handlers.Holder;
import app.reflect.DelegatedProperty;
import app.render.TextRenderer;
import app.transition.TransitionManager;
import app.ui2.ScreenModel;
import app.ui2.ScreenModelState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.client.api.TaborError;
import ru.dalmenix.search2.client.commands.PutWithoutPhotoMessagesSettingsCommand;
import ru.dalmenix.search2.repositories.CommandClient;
import ru.dalmenix.search2.repositories.PutWithoutPhotoMessagesSettingsCallback;

import yads.q96;

public final class SwitchingConsumer implements Function1 {
   public final Object target;
   public final int type;

   public SwitchingConsumer(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke(Object argument) {
      int type = this.type;
      Object target = this.target;
      switch (type) {
         case 0: {
            TestQuestionFragment fragment = (TestQuestionFragment) target;
            TaborError error = (TaborError) argument;
            // The delegate is read before the error is handled; the handling call itself is static
            // and takes the fragment and the error.
            TransitionManager transitionManager = (TransitionManager) fragment.transitionManager.getValue(TestQuestionFragment.delegates[0]);
            TransitionManager.handleFragmentError(fragment, error);
            return Unit.INSTANCE;
         }
         case 1:
            return q96.b((TextRenderer) target, (int[]) argument);
         default: {
            ScreenModel screen = (ScreenModel) target;
            boolean checked = (Boolean) argument;
            DelegatedProperty<Object>[] delegates = ScreenModel.delegates;
            // While a request from this handler is marked as running, a toggle is not sent.
            if (screen.state().updating) {
               // An update is still running: revert the switch.
               screen.binding().withoutPhotoMessagesCheck.setChecked(!checked);
            } else {
               ScreenModelState state = screen.state();
               // Set before the request goes out, so toggles that arrive meanwhile are reverted;
               // nothing in this method clears it again.
               state.updating = true;
               // Shows progress while the command is pending.
               state.progress.setValue(Boolean.TRUE);
               CommandClient repository = state.repository();
               Holder holder = new Holder(state);
               PutWithoutPhotoMessagesSettingsCommand command = new PutWithoutPhotoMessagesSettingsCommand(checked);
               // The callback gets a holder around the same state, together with the command; for
               // example, checked true sends PutWithoutPhotoMessagesSettingsCommand(true).
               repository.client.request(repository, command, new PutWithoutPhotoMessagesSettingsCallback(holder, command));
            }

            return Unit.INSTANCE;
         }
      }
   }
}
