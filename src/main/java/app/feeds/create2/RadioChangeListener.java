/*
 * Radio listener that applies the second post type on the activity whenever the checked state
 * changes.
 */
package app.feeds.create2;

import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity;
import ru.dalmenix.search2.widgets.RadioWidget;

public final class RadioChangeListener implements RadioWidget.OnCheckedListener {
    public final SelectPostTypeActivity activity;

    public RadioChangeListener(SelectPostTypeActivity selectPostTypeActivity) {
        this.activity = selectPostTypeActivity;
    }

    @Override // ru.dalmenix.search2.widgets.RadioWidget.OnCheckedListener
    public final void onCheckedChanged(boolean checked) {
        // The checked argument is not read, so both checking and unchecking apply the second post
        // type.
        this.activity.applySecondPostType();
    }
}
