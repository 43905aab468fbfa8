/*
 * Click listener that calls the stored Function0 on each click; the clicked view is not used, and
 * the action alone decides what happens.
 */
package animation;

import android.view.View;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.RemoveProfileWidget;

public final class RemoveProfileClickListener implements View.OnClickListener {

    public final Function0 action;

    public RemoveProfileClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.action;
        action.invoke();
    }

}
