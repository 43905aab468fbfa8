/*
 * Zero-argument action whose job depends on kind. Kind 0 forwards a click to a BBTextView's own
 * onClickListener. Kind 1 returns the result of tq3.N6 for the target. Any other kind sets a
 * MutableState to false. The target is cast to the type its kind expects, so a mismatched pair
 * throws.
 */
package animation;

import android.view.View;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.BBTextView;

import yads.tq3;

public final class BBTextClickAction implements Function0 {
    public final int kind;
    public final Object target;

    public BBTextClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BBTextView textView = (BBTextView) this.target;
                View.OnClickListener onClickListener = textView.onClickListener;
                // A view with no listener set makes the click a no-op.
                if (onClickListener != null) {
                    onClickListener.onClick(textView);
                }
                return Unit.INSTANCE;
            case 1:
                return tq3.N6((tq3) this.target);
            default:
                ((MutableState) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
