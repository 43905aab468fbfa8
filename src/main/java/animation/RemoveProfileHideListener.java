/*
 * Click listener that hides the captured RemoveProfileWidget on any click. View.GONE also frees
 * the widget's layout space, unlike View.INVISIBLE.
 */
package animation;

import android.view.View;

import ru.dalmenix.search2.widgets.RemoveProfileWidget;

public final class RemoveProfileHideListener implements View.OnClickListener {

    public final RemoveProfileWidget widget;

    public RemoveProfileHideListener(RemoveProfileWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View listener) {
        RemoveProfileWidget viewGroup = this.widget;
        viewGroup.setVisibility(View.GONE);
    }

}
