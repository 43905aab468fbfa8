/*
 * Five actions behind one Function0, selected by the index fixed at construction. Each branch
 * casts the shared value to its own type, and the result type varies by branch.
 */
package app.gallery;

import androidx.compose.runtime.MutableState;
import app.state.PhotoFullscreenFragment;
import chatstate.ChatUiState;
import events.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import yads.gf0;
import yads.nq0;

public final class MultiActionInvoker implements Function0 {
    public final int index;
    public final Object value;

    public MultiActionInvoker(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 sets a boolean state to true, and index 2 sends the settings Sync event to a
        // callback. Index 3 and every higher index pass the value to static methods and return
        // their results.
        switch (this.index) {
            case 0:
                ((MutableState) this.value).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                PhotoFullscreenFragment fragment = (PhotoFullscreenFragment) this.value;
                // Reads the fragment's view model state. A loaded chat state yields its data
                // index, boxed as an Integer.
                ChatUiState.Content.ChatUiStateLoaded chatUiStateLoaded = fragment.getViewModel().state.getValue();
                if (chatUiStateLoaded != null) {
                    return Integer.valueOf(chatUiStateLoaded.data.index);
                }
                // With no loaded state yet, the result is null rather than Unit, so callers must
                // accept a nullable result.
                return null;
            case 2:
                ((Function1) this.value).invoke(SettingsEvent.Sync.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                return gf0.k((gf0) this.value);
            default:
                return nq0.f0((nq0) this.value);
        }
    }
}
