/*
 * This is the composable body for the chat message input. When the composer lets it run, it reads
 * the input text, the edit hint and the selected files from three State holders, and the waiting
 * flag from the chat store. It then passes these to MessageInput together with five callbacks.
 * Each callback is cached in the composer's remembered slots and rebuilt only when its key object
 * changes or the slot still holds the empty marker. Slots are read in a fixed order, so adding,
 * removing or reordering any remember step shifts every later slot.
 */
package app.screens2;

import app.ui.chat.ComposeAction;
import app.ui.chat.MessageInputKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import app.runtime.State;
import app.state.PhotoFullscreenFragment;
import editing.EditCommandRunner;
import kotlin.jvm.functions.Function2;
import messaging.ChatStore;
import resources.StringResources;

public final class SearchBarComposable implements Function2 {
    public final /* synthetic */ SupportChatScreen host;
    public final /* synthetic */ State inputState;
    public final /* synthetic */ State hintState;
    public final /* synthetic */ State filesState;

    public SearchBarComposable(SupportChatScreen host, State inputState, State hintState, State filesState) {
        this.host = host;
        this.inputState = inputState;
        this.hintState = hintState;
        this.filesState = filesState;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // With mask 2, shouldExecute receives (0, false). If it returns false, the whole input is
        // skipped via skipToGroupEnd.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            EditCommandRunner text = (EditCommandRunner) this.inputState.getValue();
            SupportChatScreen supportChatScreen = this.host;
            PhotoFullscreenFragment fragment = supportChatScreen.viewModel;
            // Unboxing throws if the waiting state holds null.
            boolean is_waiting_message = ((Boolean) fragment.getScreenModel().chatStore.waitingState.getValue()).booleanValue();
            String hint = StringResources.stringResource(ru.dalmenix.search.R.string.inputMessageHint, composer);
            ChatStore chatViewModel = fragment.getScreenModel().chatStore;
            boolean doneChanged = composer.changed(chatViewModel);
            Object doneObj = composer.rememberedValue();
            Composer.ComposerCompanion.EmptyMarker empty = Composer.ComposerCompanion.empty;

            // The done callback, which calls doneMessage on the store, is rebuilt only when a
            // different chat store instance arrives or nothing is remembered yet. Otherwise the
            // cached instance is reused, so MessageInput keeps getting the same object.
            if (doneChanged || doneObj == empty) {
                SupportChatScreen.ChatLoadAction chatLoadAction = new SupportChatScreen.ChatLoadAction(0, chatViewModel, ChatStore.class, "doneMessage", "doneMessage()V", 0);
                composer.updateRememberedValue(chatLoadAction);
                doneObj = chatLoadAction;
            }
            Function0 onDone = (Function0) doneObj;
            String editMessage = (String) this.hintState.getValue();
            // A null edit message maps to the shared NoAction instance. Any non-null text, even an
            // empty string, becomes an EditAction carrying that text.
            ComposeAction editAction = editMessage != null ? new ComposeAction.EditAction(editMessage) : ComposeAction.NoAction.instance;
            ChatStore hideViewModel = fragment.getScreenModel().chatStore;
            boolean hideChanged = composer.changed(hideViewModel);
            Object hideObj = composer.rememberedValue();

            // The hideMessageEdit callback is keyed on the chat store, like the done callback
            // above.
            if (hideChanged || hideObj == empty) {
                SupportChatScreen.ChatDismissErrorAction hideAction = new SupportChatScreen.ChatDismissErrorAction(0, hideViewModel, ChatStore.class, "hideMessageEdit", "hideMessageEdit()V", 0);
                composer.updateRememberedValue(hideAction);
                hideObj = hideAction;
            }

            Function0 onHideMessageEdit = (Function0) hideObj;
            // The file-picker callback is keyed on the fragment rather than the store, and calls
            // selectFiles on it.
            boolean selectFilesChanged = composer.changed(fragment);
            Object selectObj = composer.rememberedValue();


            if (selectFilesChanged || selectObj == empty) {
                SupportChatScreen.ChatScrollPositionAction selectAction = new SupportChatScreen.ChatScrollPositionAction(0, fragment, PhotoFullscreenFragment.class, "selectFiles", "selectFiles()V", 0);
                composer.updateRememberedValue(selectAction);
                selectObj = selectAction;
            }

            Function0 onSelectFiles = (Function0) selectObj;
            List selectedFiles = (List) this.filesState.getValue();
            // This handler and the next one are both keyed on the host screen, but each occupies
            // its own remembered slot.
            boolean chatLoadChanged = composer.changed(supportChatScreen);
            Object chatLoadObj = composer.rememberedValue();
            if (chatLoadChanged || chatLoadObj == empty) {
                chatLoadObj = new UploadResultHandler(0, supportChatScreen);
                composer.updateRememberedValue(chatLoadObj);
            }

            Function1 onChatLoaded = (Function1) chatLoadObj;
            boolean filesChanged = composer.changed(supportChatScreen);
            Object filesObj = composer.rememberedValue();
            if (filesChanged || filesObj == empty) {
                filesObj = new FileSelectedHandler(supportChatScreen);
                composer.updateRememberedValue(filesObj);
            }
            int flags = 127000;
            // Nulls fill the optional parameters, and the trailing ints are forwarded as written.
            MessageInputKt.MessageInput(text, is_waiting_message, hint, null, onDone, editAction, onHideMessageEdit, onSelectFiles, selectedFiles, onChatLoaded, (Function1) filesObj, null, null, null, null, null, composer, 0, 0, flags);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
