/*
 * Forgets the PhoneInputView's dropdown by setting dropdownPopup to null, so the next ACTION_DOWN
 * on the input builds a fresh popup instead of dismissing one.
 */
package animation;

import ru.dalmenix.search2.widgets.PhoneInputView;

public final class ClearPopupRunnable implements Runnable {
    public final PhoneInputView phoneInputView;

    public ClearPopupRunnable(PhoneInputView phoneInputView) {
        this.phoneInputView = phoneInputView;
    }

    @Override
    public final void run() {
        this.phoneInputView.dropdownPopup = null;
    }
}
