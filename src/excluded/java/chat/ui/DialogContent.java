/*
 * Composable lambda with two cases, chosen by kind. Kind 0, set by the four-argument constructor,
 * draws a feed message body from an event item, a repository and a callback, always with a mask
 * built from 1. Kind 1, set by the three-state constructor, places a content lambda built from
 * three mutable states inside the app theme, and skips when the mask allows. Both cases reuse the
 * three Object fields and cast them back in invoke, so kind and field types must match.
 */
package chat.ui;

import app.ads.ui.TripleStateComposeAction;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.reflect.ChatLoader;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.theme.AppTheme2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.repositories.FeedRepository;
import ui.slots.ComposableLambdas;

public final class DialogContent implements Function2 {
    public final int kind;
    public final Object $event;
    public final Object $repository;
    public final Object $state;

    public DialogContent(final ChatLoader.EventItem $event, final FeedRepository $repository, final Function1 $state, final int n) {
        this.kind = 0;
        this.$event = $event;
        this.$repository = $repository;
        this.$state = $state;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final ChatLoader.EventItem event = (ChatLoader.EventItem)this.$event;
                final FeedRepository repository = (FeedRepository)this.$repository;
                final Function1 state = (Function1)this.$state;
                final Composer composer = (Composer)o;
                ((Number)o2).intValue();
                ChatFeedItemKt.FeedMessageBody(event, repository, state, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            default: {
                // Case 1 reads the fields in constructor order (state, value, then
                // showDatePicker); since all three are MutableState, a swap would still
                // type-check.
                final MutableState state = (MutableState)this.$event;
                final MutableState value = (MutableState)this.$repository;
                final MutableState showDatePicker = (MutableState)this.$state;
                final Composer composer = (Composer)o;
                final int intValue = (int)o2;
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    AppTheme2.AppTheme(false, null, ComposableLambdas.remember(1667847904, composer, new TripleStateComposeAction(state, value, showDatePicker)), composer, 384, 3);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    public DialogContent(final MutableState state, final MutableState value, final MutableState showDatePicker) {
        this.kind = 1;
        this.$event = state;
        this.$repository = value;
        this.$state = showDatePicker;
    }
}
