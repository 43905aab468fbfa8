/*
 * Zero-argument callback that picks one of three actions by index: run a wrapped Function0, read a
 * RegistrationModel.State from a w4_2 holder, or start a ViewModelLaunchBlock in the view-model
 * scope of a RestoreCodeCallFragment's RestorePasswordViewModel. The expected type of target
 * follows from index, so a mismatched pair fails with ClassCastException only when invoke runs,
 * not at construction.
 */
package app.ui.compose;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import app.runtime.w4_2;

import ru.dalmenix.search2.activities.registration2.RegistrationActivity2;

import ru.dalmenix.search2.activities.registration2.RegistrationModel;

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment;

import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;

import ru.dalmenix.search2.activities.restorepassword.ViewModelLaunchBlock;

public final class DeferredAction implements Function0 {

  public final int index;

  public final Object target;

  public DeferredAction(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    int i = this.index;
    Object target = this.target;
    // Any index other than 0 or 1 takes the default branch, so index 2 and, say, index 7 behave
    // the same.
    switch (i) {
      case 0:
        ((Function0) target).invoke();
        return Unit.INSTANCE;
      case 1:
        w4_2 state = (w4_2) target;
        KProperty<Object>[] registrationProperties = RegistrationActivity2.delegatedProperties;
        return (RegistrationModel.State) state.getValue();
      default:
        RestoreCodeCallFragment restoreCodeCallFragment = (RestoreCodeCallFragment) target;
        KProperty<Object>[] fragmentProperties = RestoreCodeCallFragment.delegatedProperties;
        // The view model is resolved through the fragment's delegate each time this branch runs,
        // not when the callback is built.
        RestorePasswordViewModel restorePasswordViewModel = (RestorePasswordViewModel) restoreCodeCallFragment.viewModelDelegate.getValue();
        zp.f0_2 coroutineScope = ViewModelKt.getViewModelScope(restorePasswordViewModel);
        // The block receives the same view model whose scope it is handed to in the next step.
        ViewModelLaunchBlock block = new ViewModelLaunchBlock(restorePasswordViewModel, null);
        zp.g_2.b(coroutineScope, null, null, block, 3);
        return Unit.INSTANCE;
    }
  }
}
