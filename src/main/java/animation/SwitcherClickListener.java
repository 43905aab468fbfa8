/*
 * Click listener that hands the captured SwitcherWidget to the static SwitcherWidget.handleClick;
 * the clicked view argument is ignored.
 */
package animation;

import android.view.View;

import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class SwitcherClickListener implements View.OnClickListener {

    public final SwitcherWidget switcherWidget;

    public SwitcherClickListener(SwitcherWidget switcherWidget) {
        this.switcherWidget = switcherWidget;
    }

    @Override
    public final void onClick(View view) {
        SwitcherWidget.handleClick(this.switcherWidget);
    }

}
