package app.screens2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.sheet.DragTarget;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.NoWhenBranchMatchedException;
import messaging.ChatStore.ChatUiState;

/**
 * Mode 0 returns the current message list. Any other mode sends CloseIcon to the target lambda.
 */
public final class MultiAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object target;

    public MultiAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public Object invoke() {
        switch (this.mode) {
            case 0:
                List list;
                // A null state falls back to an empty list. So does a loaded or error state whose
                // chosen list is null.
                ChatUiState state = ((SupportChatScreen) this.target).viewModel.getScreenModel().chatStore.currentState();
                if (state != null) {
                    if (state instanceof ChatUiState.ChatUiStateLoaded) {
                        ChatUiState.ChatUiStateLoaded uiState = (ChatUiState.ChatUiStateLoaded) state;
                        // While a filter is active, only filteredMessages are returned, not the
                        // full list.
                        if (uiState.isFiltered()) {
                            list = uiState.filteredMessages;
                        } else {
                            list = uiState.messages;
                        }
                    } else if (state instanceof ChatUiState.ChatUiStateError) {
                        list = ((ChatUiState.ChatUiStateError) state).messages;
                    } else {
                        // Any state other than loaded or error throws rather than yielding an
                        // empty list.
                        throw new NoWhenBranchMatchedException();
                    }
                    if (list != null) {
                        return list;
                    }
                }
                return CollectionsKt.emptyList();

            default:
                ((Function2) this.target).invoke(DragTarget.CloseIcon, null);
                return Unit.INSTANCE;
        }
    }
}
