/*
 * Click handler whose behaviour depends on kind. Kind 0 switches an InputMessageFragment's input
 * between the soft keyboard and the smiles panel and sets the button icon to match. Any other kind
 * starts a RestorePasswordJob for a RestoreCodeFragment's view model, using that view model's
 * scope.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import app.transition.EditTextWatcher;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordJob;
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordViewModel;

public final class ToggleKeyboardClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment t;

    public ToggleKeyboardClickListener(Fragment t, int kind) {
        this.kind = kind;
        this.t = t;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                InputMessageFragment inputMessageFragment = (InputMessageFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
                // A non-zero panel height together with panelState 0 (no keyboard height reported)
                // counts as the panel being shown, so this branch brings the keyboard back.
                // Otherwise the panel is shown and the keyboard is hidden.
                if (inputMessageFragment.getBinding().smilesLayout.getLayoutParams().height != 0 && inputMessageFragment.panelState == 0) {
                    EditTextWatcher editTextWatcher = inputMessageFragment.editTextWatcher;
                    if (editTextWatcher != null)
                        editTextWatcher.showKeyboard();

                    inputMessageFragment.getBinding().smilesButton.setImageResource(R.drawable.icn_sm_smile_grey);
                } else {
                    // When the keyboard is up, this flag makes KeyboardHeightListener skip
                    // shrinking and hiding the panel on the coming height change as the keyboard
                    // closes. Without it, the panel just shown would collapse to the new height of
                    // zero.
                    if (inputMessageFragment.panelState != 0) {
                        inputMessageFragment.keyboardTrackingStarted = true;
                    }
                    inputMessageFragment.getBinding().smilesLayout.setVisibility(View.VISIBLE);
                    EditTextWatcher editTextWatcher = inputMessageFragment.editTextWatcher;
                    if (editTextWatcher != null)
                        editTextWatcher.hideKeyboard();

                    inputMessageFragment.getBinding().smilesButton.setImageResource(R.drawable.icn_sm_keyboard_grey);
                }
                // In both branches the panel takes smilesHeight, the last positive keyboard
                // height, and is laid out again.
                inputMessageFragment.getBinding().smilesLayout.getLayoutParams().height = inputMessageFragment.smilesHeight;
                inputMessageFragment.getBinding().smilesLayout.requestLayout();
                return;
            default:
                RestoreCodeFragment restoreCodeFragment = (RestoreCodeFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr2 = RestoreCodeFragment.delegatedProperties;
                RestorePasswordViewModel viewModel = restoreCodeFragment.getViewModel();
                // viewModelScope is cancelled when the view model is cleared, so the job is tied
                // to that view model's lifetime.
                zp.g_2.b(ViewModelKt.getViewModelScope(viewModel), null, null,
                        new RestorePasswordJob(viewModel, null), 3);
                return;
        }
    }
}
