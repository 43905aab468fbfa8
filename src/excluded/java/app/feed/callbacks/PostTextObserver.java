package app.feed.callbacks;

import androidx.lifecycle.Observer;

import app.binding.TestResultsBinding;

import app.events2.ItemRemovalEvent;

import kotlin.reflect.KProperty;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;

/**
 * kind 0 expects a TestResultFragment target and String values. Any other kind expects an
 * EditPostActivity and ItemRemovalEvent values.
 */
public final class PostTextObserver implements Observer {
    public final int kind;
    public final Object target;

    public PostTextObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                TestResultFragment fragment = (TestResultFragment) this.target;
                String text = (String) value;
                KProperty<Object>[] propertyRefs = TestResultFragment.propertyRefs;
                ((TestResultsBinding) fragment.binding.getValue()).tvResultsText.setText(text);
                return;
            }
            default: {
                EditPostActivity activity = (EditPostActivity) this.target;
                ItemRemovalEvent event = (ItemRemovalEvent) value;
                // A null event is dropped here, so onItemRemoval only ever receives a non-null
                // event.
                if (event != null) {
                    activity.onItemRemoval(event);
                    return;
                }
                return;
            }
        }
    }
}
