/*
 * Touch listener that invokes the SelectWidget's click listener function when a touch ends,
 * without consuming the event.
 */
package animation;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.SelectWidget;

public final class SelectWidgetTouchListener implements View.OnTouchListener {

    public final SelectWidget widget;

    public SelectWidgetTouchListener(SelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        SelectWidget selectWidget = this.widget;
        // Fires the click action when the touch is released.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Function0 clickListener = selectWidget.getClickListener();
            clickListener.invoke();
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
        // handles it, including the up event.
        return false;
    }

}
