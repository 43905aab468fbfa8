/*
 * Compose lambda that wraps ChatScreenKt.MessageContent. It holds that call's arguments and builds
 * a remembered WordSearcher as the search callback. It then reads the current visibility from
 * visibleState and forwards everything with the composer. When shouldExecute says the pass may be
 * skipped, it skips to the group end instead.
 */
package chat.ui;

import app.reflect.ChatLoader;
import app.reflect.ChatUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.links.PlaybackState;
import ru.dalmenix.search2.repositories.FeedRepository;
import runtime.ObservableState;
import runtime.UiComposer;

public final class SearchContentLambda implements Function2 {
    public final ChatLoader state;
    public final Function1 onAction;
    public final boolean enabled;
    public final Function2 content;
    public final Function1 onSelect;
    public final Function1 onChange;
    public final Function0 onBack;
    public final Long limit;
    public final int flags;
    public final PlaybackState theme;
    public final Function1 onResult;
    public final FeedRepository repository;
    public final Function0 onRetry;
    public final Function0 onClose;
    public final ChatUiState navigator;
    public final boolean loading;
    public final ObservableState visibleState;

    public SearchContentLambda(ChatLoader state, Function1 onAction, boolean enabled, Function2 content, Function1 onSelect, Function1 onChange, Function0 onBack, Long limit, int flags, PlaybackState theme, Function1 onResult, FeedRepository repository, Function0 onRetry, Function0 onClose, ChatUiState navigator, boolean loading, ObservableState visibleState) {
        this.state = state;
        this.onAction = onAction;
        this.enabled = enabled;
        this.content = content;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onBack = onBack;
        this.limit = limit;
        this.flags = flags;
        this.theme = theme;
        this.onResult = onResult;
        this.repository = repository;
        this.onRetry = onRetry;
        this.onClose = onClose;
        this.navigator = navigator;
        this.loading = loading;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = (Integer) obj2;
        // Passes bit 0 of the flags and whether bits 0–1 differ from 2. Flags 3 give (1, true);
        // flags 2 give (0, false).
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            boolean enabled = this.enabled;
            // Only enabled, state and content are checked, the three inputs WordSearcher is built
            // from, so no other field replaces the remembered callback.
            boolean changed = composer.changed(enabled);
            ChatLoader state = this.state;
            // The non-short-circuit | runs every change check on each pass, so each one compares
            // and records its input every time.
            boolean invalid = changed | composer.changedInstance(state);
            Function2 content = this.content;
            boolean invalidAll = invalid | composer.changedValue(content);
            // On the first composition this yields UiComposer.Companion.Empty, which also triggers
            // creation.
            Object remembered = composer.rememberedValue();
            // Recreate the search callback only when its inputs changed
            if (invalidAll || remembered == UiComposer.Companion.Empty) {
                remembered = new WordSearcher(enabled, state, content);
                composer.updateRememberedValue(remembered);
            }
            Function1 onSearch = (Function1) remembered;
            // Visibility is read on each execution, not captured at construction, so
            // MessageContent gets the current value.
            boolean visible = (Boolean) visibleState.getValue();
            ChatScreenKt.MessageContent(state, onAction, onSearch, onSelect, onChange, onBack, visible, limit, flags, theme, onResult, repository, onRetry, onClose, navigator, loading, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
