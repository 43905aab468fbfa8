/*
 * A Boolean callback that launches a background chat toggle task for one loaded chat, passing
 * along the new checked value.
 */
package app.screens2;

import androidx.lifecycle.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dispatch.DispatchersHolder;
import messaging.ChatStore;
import messaging.ChatStore.ChatUiState;
import messaging.ChatToggleTask;
import tasks.CoroutineLauncher;

public final class ToggleHandler implements Function1 {
    public final /* synthetic */ SupportChatScreen host;
    public final /* synthetic */ ChatUiState.ChatUiStateLoaded item;

    public ToggleHandler(SupportChatScreen host, ChatUiState.ChatUiStateLoaded item) {
        this.host = host;
        this.item = item;
    }

    public Object invoke(Object obj) {
        // A null argument throws here, before any task is launched.
        boolean checked = ((Boolean) obj).booleanValue();
        // The store is looked up when the callback fires. The call returns Unit without waiting
        // for the task.
        ChatStore chat = this.host.viewModel.getScreenModel().chatStore;
        int i = this.item.chat.id;
        CoroutineLauncher.launch(y1_2.a(chat.viewModel), DispatchersHolder.dispatcher, null, new ChatToggleTask(chat, i, checked, null), 2);
        return Unit.INSTANCE;
    }
}
