/*
 * Click listener that passes the widget, anchor view and data captured at construction to the
 * static MultiValueWidget.removeItem. The clicked view argument is not used, so the same anchor is
 * passed whichever view fired the click.
 */
package animation;

import android.view.View;

import ru.dalmenix.search2.data.IdNameData;
import ru.dalmenix.search2.widgets.MultiValueWidget;

public final class MultiValueClickListener implements View.OnClickListener {

    public final MultiValueWidget widget;
    public final View anchor;
    public final IdNameData data;

    public MultiValueClickListener(
        MultiValueWidget multiValueWidget,
        View anchor,
        IdNameData data
    ) {
        this.widget = multiValueWidget;
        this.anchor = anchor;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        MultiValueWidget.removeItem(this.widget, this.anchor, this.data);
    }

}
