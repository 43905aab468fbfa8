/*
 * Click listener whose job depends on kind. Kind 0 calls the VoiceMessageWidget listener's
 * onAction if one is set. Kind 1 toggles a PasswordField between masked and plain text. Any other
 * kind hands the view to PaymentOptionsFragment.D0.
 */
package animation;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import password.PasswordField;

import ru.quasavia.sdk.ui.dialogs.PaymentOptionsFragment;
import ru.dalmenix.search2.widgets.VoiceMessageWidget;

public final class PasswordToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PasswordToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VoiceMessageWidget.Listener listener = ((VoiceMessageWidget) this.target).listener;
                if (listener != null) {
                    listener.onAction();
                }
                return;
            case 1:
                PasswordField field = (PasswordField) this.target;
                // Without an input view there is nothing to toggle, so refresh is skipped as well.
                if (field.input == null) {
                    return;
                }
                // The caret position is saved before the transformation is swapped and restored
                // afterwards, so it stays where the user left it.
                int cursor = field.input.getSelectionEnd();
                TextView textView = field.input;
                // Masked text is revealed by removing the transformation. Plain text, or any other
                // transformation, gets the password mask.
                if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                    field.input.setTransformationMethod(null);
                } else {
                    field.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // getSelectionEnd returns -1 when there is no selection, so only a real position
                // is restored.
                if (cursor >= 0) {
                    field.input.setSelection(cursor);
                }
                field.refresh();
                return;
            default:
                PaymentOptionsFragment.D0((PaymentOptionsFragment) this.target, view);
                return;
        }
    }
}
