/*
 * Checks the last-four-digits field when it is clicked. The result of p_2.I on its text decides
 * whether to show the error or pass the text to onPhoneChanged.
 */
package app.ui.phone;

import android.view.View;

import ru.dalmenix.search2.widgets.TextInputWidget;

import app.placeholder2.p_2;

public final class PhoneSubmitClickListener implements View.OnClickListener {
    public final Step1ViewHolder holder;
    public final ChangePhoneScreen.PhoneChangeCallbacks callbacks;

    public PhoneSubmitClickListener(Step1ViewHolder holder, ChangePhoneScreen.PhoneChangeCallbacks callbacks) {
        this.holder = holder;
        this.callbacks = callbacks;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Step1ViewHolder step1ViewHolder = this.holder;
        TextInputWidget textInputWidget = step1ViewHolder.last4DigitsInput;
        View errorView = step1ViewHolder.errorView;
        // When p_2.I returns true, the field holds its error state, the error view becomes VISIBLE
        // (0), and onPhoneChanged is not called.
        if (p_2.I(textInputWidget.getText())) {
            textInputWidget.setHoldErrorState(true);
            errorView.setVisibility(0);
            return;
        }
        textInputWidget.setHoldErrorState(false);
        // 8 is View.GONE, so the hidden error view takes no layout space before the text goes to
        // onPhoneChanged.
        errorView.setVisibility(8);
        this.callbacks.onPhoneChanged(textInputWidget.getText());
    }
}
