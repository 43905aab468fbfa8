/*
 * Editor action listener that runs the stored action only for action id 6 and returns true to mark
 * the event consumed. Any other id returns false without running it, so default handling
 * continues.
 */
package animation;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final Function0 action;

    public EditorActionListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        Function0 function0 = this.action;
        if (i != 6) {
            return false;
        }
        function0.invoke();
        return true;
    }
}
