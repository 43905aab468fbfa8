package animation;

import android.view.View;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.ProfileItemWidget;

/**
 * Runs the stored action on every click; the clicked view is never used.
 */
public final class ProfileItemClickListener implements View.OnClickListener {

    public final Function0 action;

    public ProfileItemClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int defaultInt = ProfileItemWidget.defaultInt;
        action.invoke();
    }

}
