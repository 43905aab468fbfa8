/*
 * When the country popup closes, clears dropdownPopup after a 200 ms delay. A touch on the input
 * within that window still finds the popup set and dismisses it rather than opening a new list.
 */
package animation;

import android.widget.PopupWindow;

import ru.dalmenix.search2.widgets.PhoneInputView;

public final class PhoneInputDismissListener implements PopupWindow.OnDismissListener {
    public final PhoneInputView phoneInputView;

    public PhoneInputDismissListener(PhoneInputView phoneInputView) {
        this.phoneInputView = phoneInputView;
    }

    @Override
    public final void onDismiss() {
        PhoneInputView phoneInputView = this.phoneInputView;
        phoneInputView.postDelayed(new ClearPopupRunnable(phoneInputView), 200L);
    }
}
