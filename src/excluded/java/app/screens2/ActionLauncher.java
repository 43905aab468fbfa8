/*
 * A no-argument callback that starts a background chat action task for one loaded chat and returns
 * Unit at once.
 */
package app.screens2;

import androidx.lifecycle.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import dispatch.DispatchersHolder;
import messaging.ChatActionTask;
import messaging.ChatStore;
import messaging.ChatStore.ChatUiState;
import tasks.CoroutineLauncher;

public final class ActionLauncher implements Function0 {
    public final /* synthetic */ SupportChatScreen host;
    public final /* synthetic */ ChatUiState.ChatUiStateLoaded item;

    public ActionLauncher(SupportChatScreen host, ChatUiState.ChatUiStateLoaded item) {
        this.host = host;
        this.item = item;
    }

    /**
     * The chat store is read from the host each time the callback runs, not when it is built. The
     * task is given that store and the chat id, and the call does not wait for the task to finish.
     */
    public Object invoke() {
        ChatStore chat = this.host.viewModel.getScreenModel().chatStore;
        int i = this.item.chat.id;
        CoroutineLauncher.launch(y1_2.a(chat.viewModel), DispatchersHolder.dispatcher, null, new ChatActionTask(chat, i, null), 2);
        return Unit.INSTANCE;
    }
}
