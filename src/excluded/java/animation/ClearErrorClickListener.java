/*
 * On click, clears the widget's error by setting it to an empty string, but only when an error is
 * showing and errorEnabled is true.
 */
package animation;

import android.view.View;

import ru.dalmenix.search2.widgets.TextInputWidget;

public final class ClearErrorClickListener implements View.OnClickListener {
    public final TextInputWidget widget;

    public ClearErrorClickListener(TextInputWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        TextInputWidget widget = this.widget;
        if (widget.getError().length() > 0 && widget.errorEnabled) {
            widget.setError("");
        }
    }
}
