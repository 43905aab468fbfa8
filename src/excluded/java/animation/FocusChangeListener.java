/*
 * Focus listener whose job depends on kind. Kind 0 serves a TextInputWidget. Any other kind hands
 * the view and focus flag to PaymentCardFragment.z0.
 */
package animation;

import android.view.View;

import ru.quasavia.sdk.ui.dialogs.PaymentCardFragment;
import ru.dalmenix.search2.widgets.TextInputWidget;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TextInputWidget widget = (TextInputWidget) obj;
                // The drawable tracks focus in both directions. The error is cleared only on
                // gaining focus, and only if one is shown and errorEnabled is true.
                widget.setFocusedDrawable(z);
                if (z && widget.getError().length() > 0 && widget.errorEnabled) {
                    widget.setError("");
                }
                // The widget's own optional listener runs last, after the drawable and error are
                // updated, and gets the original view and flag.
                View.OnFocusChangeListener onFocusChangeListener = widget.onFocusChangeListener;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, z);
                    return;
                }
                return;
            default:
                PaymentCardFragment.z0((PaymentCardFragment) obj, view, z);
                return;
        }
    }
}
