package animation;

import ru.dalmenix.search2.widgets.SelectWidget;

/**
 * Clears the widget's skip flag once the delay after a change from code has passed.
 */
public final class SkipResetRunnable implements Runnable {

    public final SelectWidget widget;

    public SkipResetRunnable(SelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        SelectWidget.resetSkipSelectListener(this.widget);
    }

}
