/*
 * Listener that turns a radio check into a click on the view holder's root view, so the row's
 * click handling runs. An uncheck (false) does nothing.
 */
package app.dialog;

import ru.dalmenix.search2.dialogs.SelectSendCodeTypeActivity;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class RadioCheckedListener implements RadioWidget.OnCheckedListener {
    public final SelectSendCodeTypeActivity.MethodsAdapter.MethodViewHolder holder;

    public RadioCheckedListener(SelectSendCodeTypeActivity.MethodsAdapter.MethodViewHolder methodViewHolder) {
        this.holder = methodViewHolder;
    }

    @Override
    public final void onCheckedChanged(boolean bl) {
        if (bl) {
            this.holder.binding.root.performClick();
        }
    }
}
