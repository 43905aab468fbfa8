/*
 * On cancellation, sets both selection ends of the request's ViewModelState to a3_2.b. A null
 * request or a null d makes the call do nothing.
 */
package app.callbacks;

import android.os.CancellationSignal;

import app.core.ViewModelState;
import ui.text.w2_2;
import app.saver.a3_2;

public final class TextInputCancelListener implements CancellationSignal.OnCancelListener {
    public final w2_2 request;

    public TextInputCancelListener(w2_2 request) {
        this.request = request;
    }

    @Override
    public final void onCancel() {
        w2_2 request = (this.request);
        if (request == null) {
            return;
        }
        ViewModelState stateA = request.d;
        if (stateA != null) {
            stateA.setSelectionEnd(a3_2.b);
        }
        // d is read again before the second setter, so each step checks for null on its own.
        ViewModelState stateB = request.d;
        if (stateB != null) {
            stateB.setSelectionStart(a3_2.b);
        }
    }
}
