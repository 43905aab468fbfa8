/*
 * An edit step that empties the editing buffer when the shared visibility state reads true and
 * leaves the buffer untouched when it reads false.
 */
package app.velsavik.configuration;

import app.editing.EditOperationList;
import app.editing.EditingBuffer;
import androidx.compose.runtime.MutableState;

public final class VisibilityEffect implements EditOperationList {
    public final MutableState visible;

    public VisibilityEffect(MutableState mutableState) {
        visible = mutableState;
    }

    @Override
    public final void apply(EditingBuffer editingBuffer) {
        // The state is read on each apply, so the value at that moment decides, not the value at
        // construction.
        if ((Boolean) visible.getValue()) {
            editingBuffer.clear();
        }
    }
}
