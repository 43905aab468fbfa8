/*
 * Click listener that ignores the clicked view and runs the stored zero-argument action on every
 * click.
 */
package animation;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class FooterClickListener implements View.OnClickListener {
    public final Function0 action;

    public FooterClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
