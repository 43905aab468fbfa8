/*
 * Click listener whose action is fixed by the variant given at construction. Variant 0 runs the
 * toolbar action's function, and every other variant passes the dialog fragment and the clicked
 * view to ThreeDsDialogFragment.v0.
 */
package app.activity.listeners;

import app.fragment.ToolBarAction;
import android.view.View;

import ru.quasavia.sdk.ui.dialogs.ThreeDsDialogFragment;
import ru.dalmenix.search2.activities.application.ApplicationActivity;

public final class ClickActionListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ClickActionListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int variant = this.variant;
        Object target = this.target;
        // The target must match the variant's type. A mismatch surfaces as a ClassCastException on
        // the first click, not when the listener is built.
        switch (variant) {
            case 0:
                ToolBarAction toolBarAction = (ToolBarAction) target;
                kotlin.reflect.KProperty<Object>[] properties = ApplicationActivity.delegatedProperties;
                // The clicked view is ignored on this path; the toolbar action's function takes no
                // arguments.
                toolBarAction.func.invoke();
                return;
            default:
                ThreeDsDialogFragment.v0((ThreeDsDialogFragment) target, view);
                return;
        }
    }
}
